package com.syrorix.framework.rtc;

import org.webrtc.PeerConnection;

import com.syrorix.framework.action.LocalMediaConfig;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

final class OfferConfigAction extends Lambda implements Function0 {
    final RtcPeer peer;
    final LocalMediaConfig localMediaConfig;

    OfferConfigAction(RtcPeer rtcPeer, LocalMediaConfig localMediaConfig) {
        this.peer = rtcPeer;
        this.localMediaConfig = localMediaConfig;
        super(0);
    }

    @Override
    public Object invoke() {
        applyConfigAndOffer();
        return Unit.INSTANCE;
    }

    /**
     * The flags are cleared before the constraints are read, so this offer asks to receive neither
     * audio nor video.
     */
    public final void applyConfigAndOffer() {
        this.peer.getLocalMedia().applyVideoQuality(this.localMediaConfig);
        this.peer.getSession().setVideoEnabled(false);
        this.peer.getSession().setAudioEnabled(false);
        PeerConnection realPeerConnection = this.peer.getRealPeerConnection();
        if (realPeerConnection != null) {
            RtcPeer peer = this.peer;
            realPeerConnection.createOffer(peer, peer.getSession().createOfferConstraints());
        }
    }
}
