/*
 * Handler on the desktop-sharing manager for an incoming share. It replaces the manager's current
 * peer with a new DesktopSharingReceiver addressed to the configured peer name, starts its offer
 * and appends it to the manager's peer list, in the same way NoticeHandler does for the video
 * signaler.
 */
package com.syrorix.framework.call.onetoone;

import java.util.ArrayList;

import com.syrorix.framework.room.DesktopSharingManager;
import com.syrorix.framework.rtc.RtcPeer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReceiveSdpHandler extends Lambda implements Function1 {
    final DesktopSharingManager owner;

    ReceiveSdpHandler(DesktopSharingManager desktopSharingManager) {
        super(1);
        this.owner = desktopSharingManager;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        // OneToOneCall.getRenderers picks this current peer while the manager reports that it is
        // receiving.
        this.owner.setCurrentPeer(new DesktopSharingManager.DesktopSharingReceiver(this.owner.getSocket(), this.owner.getConfig(), this.owner.getSetting(), this.owner.getConfig().getPeerName()));
        RtcPeer currentPeer = this.owner.getCurrentPeer();
        if (currentPeer != null) {
            currentPeer.createOffer();
        }
        // Earlier receivers remain in the peer list after the current reference moves to the new
        // one.
        ArrayList peers = DesktopSharingManager.getPeers(this.owner);
        RtcPeer receiver = this.owner.getCurrentPeer();
        if (receiver != null) {
            peers.add(receiver);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
