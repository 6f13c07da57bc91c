package com.syrorix.framework.save.listener;

import com.nineoldandroids.animation.Animator;

import kotlin.jvm.functions.Function0;

/**
 * Listener whose onAnimationEnd(...) runs the base no-op first and then the given callback.
 */
public final class CallbackListener extends TransitionAdapter {
    final Function0 callback;

    CallbackListener(Function0 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.callback.invoke();
    }
}
