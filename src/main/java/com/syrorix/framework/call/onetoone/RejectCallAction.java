/*
 * Reject action given to the confirm dialog. It sends the peer an error message with code USER1
 * and the translated CALLEE_REJECTED text, then stops the sound player; the call status stays as
 * it was.
 */
package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.network.SoundPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RejectCallAction extends Lambda implements Function0 {
    final OneToOneCall owner;

    RejectCallAction(OneToOneCall oneToOneCall) {
        super(0);
        this.owner = oneToOneCall;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        OneToOneCall.accessSendCalleeRejected(this.owner);
        SoundPlayer.instance.stop();
    }
}
