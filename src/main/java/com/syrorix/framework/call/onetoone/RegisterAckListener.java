package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.rtc.CallState;

import org.json.JSONObject;

/**
 * Acknowledgement of message:register. The server answers with the peer's screen capture and
 * screen sharing flags and this socket's id; they are applied, the call waits for the peer, and the
 * session status is asked for.
 */
final class RegisterAckListener implements io.socket.client.Ack {
    final OneToOneCall owner;

    RegisterAckListener(OneToOneCall oneToOneCall) {
        this.owner = oneToOneCall;
    }

    @Override
    public final void call(Object... args) {
        OneToOneCall.accessApplyMediaStatus(this.owner, (JSONObject) args[0]);
        this.owner.getConfig().setSocketId(((JSONObject) args[0]).optString("socketId"));
        OneToOneCall.accessSetCallStatus(this.owner, CallState.WaitingForPeer);
        OneToOneCall.accessSendSessionStatus(this.owner);
    }
}
