package com.syrorix.framework.save.listener;

import com.nineoldandroids.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gives empty bodies for all four callbacks, so subclasses override only the one they need.
 */
public class TransitionAdapter implements Animator.AnimatorListener {
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The returned listener invokes callback only from onAnimationEnd(...). The other callbacks do nothing.
         */
        public final TransitionAdapter create(Function0<Unit> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            return new CallbackListener(callback);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
