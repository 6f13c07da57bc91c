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
    public Object invoke(Object obj) {
        handle((Object[]) obj);
        return Unit.INSTANCE;
    }

    /**
     * On video:receivesdp, the server's answer to the video:receive offer goes to the current
     * session, which then sends its candidates. Without a session (after video:stop) it is dropped.
     */
    public final void handle(Object[] objArr) {
        Intrinsics.checkParameterIsNotNull(objArr, "args");
        JSONObject json = (JSONObject) objArr[0];
        CallSignaler.PeerSession peerSession = this.owner.getPeerSession();
        if (peerSession != null) {
            peerSession.acceptAnswer(this.owner.getSocket(), json.optString("_sdp"));
        }
    }
}
