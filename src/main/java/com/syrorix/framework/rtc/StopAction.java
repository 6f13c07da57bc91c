/*
 * Kotlin zero-argument function object: invoke calls an empty method and returns Unit, and the
 * shared INSTANCE can be passed wherever a do-nothing zero-argument callback is required.
 */
package com.syrorix.framework.rtc;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StopAction extends Lambda implements Function0 {
    public static final StopAction INSTANCE = new StopAction();

    StopAction() {
        // Zero is the function's arity, the number of arguments invoke takes.
        super(0);
    }

    @Override
    public Object invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }

    public final void noOp() {
    }
}
