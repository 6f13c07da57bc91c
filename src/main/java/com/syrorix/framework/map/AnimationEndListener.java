package com.syrorix.framework.map;

import android.widget.FrameLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Only callback c acts, showing the seek container; the skill and duration are kept alongside the
 * whiteboard.
 */
public final class AnimationEndListener implements b.c.a.a_2.a_3 {
    final float duration;
    final Skill skill;
    final WhiteboardView whiteBoard;

    @Override
    public void a(b.c.a.a_2 animator) {
    }

    @Override
    public void b(b.c.a.a_2 animator) {
    }

    AnimationEndListener(WhiteboardView whiteboardView, Skill skill, float f) {
        this.whiteBoard = whiteboardView;
        this.skill = skill;
        this.duration = f;
    }

    @Override
    public void c(b.c.a.a_2 animator) {
        FrameLayout seekContainer = (FrameLayout) this.whiteBoard.findCachedView(Id.seekContainer);
        ViewAnimationsKt.show(seekContainer);
    }
}
