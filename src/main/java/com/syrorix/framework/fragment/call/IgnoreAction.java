package com.syrorix.framework.fragment.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A shared Function0 whose invoke has no effect and always returns Unit.
 */
final class IgnoreAction extends Lambda<Unit> implements Function0<Unit> {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    @Override
    public Unit invoke() {
        this.runIgnore();
        return Unit.INSTANCE;
    }

    public final void runIgnore() {
    }

    IgnoreAction() {
        super(0);
    }
}
