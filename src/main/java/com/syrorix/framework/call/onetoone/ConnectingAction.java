/*
 * Accept action given to the confirm dialog. It sets the call to Connecting, which also posts the
 * status update, then sends acceptCall to the peer and stops the sound player, the same steps
 * startCall takes on auto-answer.
 */
package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.network.SoundPlayer;
import com.syrorix.framework.rtc.CallState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConnectingAction extends Lambda implements Function0 {
    final OneToOneCall owner;

    ConnectingAction(OneToOneCall oneToOneCall) {
        super(0);
        this.owner = oneToOneCall;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        OneToOneCall.accessSetCallStatus(this.owner, CallState.Connecting);
        OneToOneCall.accessSendAcceptCall(this.owner);
        SoundPlayer.instance.stop();
    }
}
