/*
 * Handler for video:notice. Each notice replaces the signaler's current peer with a new
 * PeerSession built from the signaler's socket, config and settings. It starts that peer's offer
 * and appends the peer to the signaler's sessions list, so closeAll can release it later.
 */
package com.syrorix.framework.call.onetoone;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.syrorix.framework.rtc.RtcPeer;

final class NoticeHandler extends Lambda implements Function1 {
    final CallSignaler owner;

    NoticeHandler(CallSignaler callSignaler) {
        super(1);
        this.owner = callSignaler;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        this.owner.setPeerSession(new CallSignaler.PeerSession(this.owner.getSocket(), this.owner.getConfig(), this.owner.getSetting()));
        RtcPeer peerSession = this.owner.getPeerSession();
        if (peerSession != null) {
            // The offer starts before the peer is recorded; any earlier peer remains in the list,
            // and only the current reference moves to the new one.
            peerSession.createOffer();
        }
        ArrayList sessions = CallSignaler.getSessions(this.owner);
        CallSignaler.PeerSession session = this.owner.getPeerSession();
        if (session != null) {
            sessions.add(session);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
