/*
 * Shared do-nothing zero-argument callback; invoke just returns Unit wherever a Function0 is
 * required but no follow-up work is needed.
 */
package com.syrorix.framework.call.onetoone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
    }
}
