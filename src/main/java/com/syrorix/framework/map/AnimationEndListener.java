/*
 * Reacts to the end of a nineoldandroids animation by revealing the whiteboard's seek container
 * through the shared show helper, while the start, cancel and repeat callbacks do nothing.
 */
package com.syrorix.framework.map;

import android.widget.FrameLayout;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Only onAnimationEnd acts, showing the seek container; the skill and duration are kept alongside the
 * whiteboard.
 */
public final class AnimationEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final float duration;
    final Skill skill;
    final WhiteboardView whiteBoard;

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }

    AnimationEndListener(WhiteboardView whiteboardView, Skill skill, float duration) {
        this.whiteBoard = whiteboardView;
        this.skill = skill;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // The container is looked up when the animation ends, not at construction, so whatever
        // seek container the whiteboard holds at that moment is the one shown.
        FrameLayout seekContainer = (FrameLayout) this.whiteBoard.findViewById(Id.seekContainer);
        ViewAnimationsKt.show(seekContainer);
    }
}
