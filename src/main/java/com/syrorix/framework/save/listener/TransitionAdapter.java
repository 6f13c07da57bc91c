package com.syrorix.framework.save.listener;

import d.Unit;
import d.g.a.Function0;
import d.g.b.DefaultConstructorMarker;
import d.g.b.Intrinsics;

/**
 * Gives empty bodies for all three callbacks, so subclasses override only the one they need.
 */
public class TransitionAdapter implements b.c.a.a_2.a_3 {
    public static final Factory FACTORY = new Factory(null);

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The returned listener invokes callback only from c(...). Calls to a and b do nothing.
         */
        public final TransitionAdapter create(Function0<Unit> callback) {
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            return new CallbackListener(callback);
        }
    }

    @Override
    public void a(b.c.a.a_2 transition) {
    }

    @Override
    public void b(b.c.a.a_2 transition) {
    }

    @Override
    public void c(b.c.a.a_2 transition) {
    }
}
