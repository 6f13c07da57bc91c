package com.syrorix.framework.fragment.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A shared do-nothing Function0, used wherever a callback is required but no work is.
 */
final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Unit invoke() {
        this.runNoOp();
        return Unit.INSTANCE;
    }

    public final void runNoOp() {
    }

    NoOpAction() {
        super(0);
    }
}
