package com.syrorix.framework.call.onetoone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class SdpOfferHandler extends Lambda implements Function1 {
    final CallSignaler owner;

    SdpOfferHandler(CallSignaler callSignaler) {
        super(1);
        this.owner = callSignaler;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    /**
     * On video:receivesdp, the server's answer to the video:receive offer goes to the current
     * session, which then sends its candidates. Without a session (after video:stop) it is dropped.
     */
    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        JSONObject json = (JSONObject) args[0];
        CallSignaler.PeerSession peerSession = this.owner.getPeerSession();
        if (peerSession != null) {
            peerSession.acceptAnswer(this.owner.getSocket(), json.optString("_sdp"));
        }
    }
}
