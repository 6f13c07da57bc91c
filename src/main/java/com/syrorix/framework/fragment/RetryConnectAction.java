package com.syrorix.framework.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryConnectAction extends Lambda implements Function0 {
    final CallFragment fragment;

    RetryConnectAction(CallFragment callFragment) {
        super(0);
        this.fragment = callFragment;
    }

    /**
     * Reconnects through the fragment's connector and passes the reconnecting notice as the
     * completion callback.
     */
    public final void execute() {
        CallFragment.getConnector(this.fragment).reconnect(ReconnectingNoticeAction.INSTANCE);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
