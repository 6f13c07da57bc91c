/*
 * Retries the fragment's connection. It ends the current call through CallServiceManager and
 * passes ReconnectingNoticeAction as the callback that requests the reconnect.
 */
package com.syrorix.framework.fragment;

import com.syrorix.framework.fragment.call.CallServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryConnectAction extends Lambda<Unit> implements Function0<Unit> {
    final CallFragment fragment;

    RetryConnectAction(CallFragment callFragment) {
        super(0);
        this.fragment = callFragment;
    }

    public final void execute() {
        CallServiceManager.endCallWithCallback(this.fragment.getConnector(), ReconnectingNoticeAction.INSTANCE);
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
