package com.syrorix.framework.fragment.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A shared Function0 that does nothing, for callers that need some callback to pass.
 */
final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Unit invoke() {
        this.runEmpty();
        return Unit.INSTANCE;
    }

    public final void runEmpty() {
    }

    EmptyAction() {
        super(0);
    }
}
