package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ChangeLocalVideoQuality;
import com.syrorix.framework.action.LocalMediaStarted;
import com.syrorix.framework.rtc.CallState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once local media has started. It applies the quality computed in InitCallAction. Then the
 * caller waits for the peer and asks for the session, while the callee registers with the server.
 */
final class ConnectionReadyAction extends Lambda implements Function0 {
    final InitCallAction owner;
    final ChangeLocalVideoQuality sessionInfo;

    ConnectionReadyAction(InitCallAction initCallAction, ChangeLocalVideoQuality changeLocalVideoQuality) {
        super(0);
        this.owner = initCallAction;
        this.sessionInfo = changeLocalVideoQuality;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        this.owner.owner.getLocalMedia().applyVideoQuality(this.sessionInfo);
        AppEventBus.post(new LocalMediaStarted());
        if (this.owner.caller) {
            OneToOneCall.accessSetCallStatus(this.owner.owner, CallState.WaitingForPeer);
            // Already registered on this socket (a reconnect): the session is asked for again.
            OneToOneCall.accessSendSessionStatus(this.owner.owner);
        } else {
            // Registration carries the network state captured when the start was requested.
            OneToOneCall.accessSendRegister(this.owner.owner, this.owner.networkState);
        }
    }
}
