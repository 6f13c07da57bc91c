/*
 * A stateless, zero-argument callback that posts a CallClosed event on AppEventBus when invoked.
 * The shared INSTANCE can be passed wherever a Function0 is expected.
 */
package com.syrorix.framework.fragment;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.CallClosed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CloseCallAction extends Lambda<Unit> implements Function0<Unit> {
    public static final CloseCallAction INSTANCE = new CloseCallAction();

    CloseCallAction() {
        super(0);
    }

    public final void execute() {
        AppEventBus.post(new CallClosed());
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
