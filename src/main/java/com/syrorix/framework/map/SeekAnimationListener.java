package com.syrorix.framework.map;

import android.widget.FrameLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

public final class SeekAnimationListener implements b.c.a.a_2.a_3 {
    final WhiteboardView owner;
    final Skill skill;
    final float startValue;

    SeekAnimationListener(WhiteboardView whiteboardView, Skill skill, float f) {
        this.owner = whiteboardView;
        this.skill = skill;
        this.startValue = f;
    }

    @Override
    public void a(b.c.a.a_2 animator) {
    }

    @Override
    public void b(b.c.a.a_2 animator) {
    }

    /**
     * Only c acts: it hides the seek container. a and b do nothing.
     */
    @Override
    public void c(b.c.a.a_2 animator) {
        FrameLayout frameLayout = (FrameLayout) this.owner.findCachedView(Id.seekContainer);
        d.g.b.j.a(frameLayout, "seekContainer");
        ViewAnimationsKt.hide(frameLayout);
    }
}
