/*
 * Holds the whiteboard whose seek container is hidden when an animation ends, plus an easing skill
 * and a duration given at construction. The listener must be added to an animator for anything to
 * happen.
 */
package com.syrorix.framework.map;

import android.widget.FrameLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

public final class SeekAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final WhiteboardView owner;
    final Skill skill;
    final float duration;

    SeekAnimationListener(WhiteboardView whiteboardView, Skill skill, float duration) {
        this.owner = whiteboardView;
        this.skill = skill;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }

    /**
     * Only onAnimationEnd acts: it hides the seek container. The other callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // The container is looked up on each end instead of being stored, so it always refers to
        // the owner's current view.
        FrameLayout frameLayout = (FrameLayout) this.owner.findViewById(Id.seekContainer);
        // Throws if the owner has no seekContainer view.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(frameLayout, "seekContainer");
        ViewAnimationsKt.hide(frameLayout);
    }
}
