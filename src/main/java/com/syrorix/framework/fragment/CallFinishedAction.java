/*
 * A single shared function object that takes no arguments and posts a new CallFinished on the app
 * bus on each invoke, returning Unit.
 */
package com.syrorix.framework.fragment;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.CallFinished;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CallFinishedAction extends Lambda implements Function0 {
    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final CallFinishedAction INSTANCE = new CallFinishedAction();

    CallFinishedAction() {
        super(0);
    }

    /**
     * Posts CallFinished once the hang-up has completed.
     */
    public final void execute() {
        AppEventBus.post(new CallFinished());
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
