/*
 * Action that RtcPeer.startLocalMedia hands to CameraController.start. It applies the requested
 * quality to the local camera and clears the remote session's video and audio flags. It then has
 * the peer connection create an offer with OfferToReceiveVideo and OfferToReceiveAudio false,
 * using the peer as SDP observer.
 */
package com.syrorix.framework.rtc;

import org.webrtc.PeerConnection;

import com.syrorix.framework.action.ChangeLocalVideoQuality;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OfferConfigAction extends Lambda implements Function0 {
    final RtcPeer peer;
    final ChangeLocalVideoQuality localMediaConfig;

    OfferConfigAction(RtcPeer rtcPeer, ChangeLocalVideoQuality localMediaConfig) {
        super(0);
        this.peer = rtcPeer;
        this.localMediaConfig = localMediaConfig;
    }

    @Override
    public Object invoke() {
        applyConfigAndOffer();
        return Unit.INSTANCE;
    }

    public final void applyConfigAndOffer() {
        this.peer.getLocalMedia().applyVideoQuality(this.localMediaConfig);
        this.peer.getRenderSession().setVideoEnabled(false);
        this.peer.getRenderSession().setAudioEnabled(false);
        PeerConnection peerConnection = this.peer.getPeerConnection();
        if (peerConnection != null) {
            // Skipped when the peer connection is null, for example after RtcPeer.release.
            peerConnection.createOffer(this.peer, this.peer.getRenderSession().createOfferConstraints());
        }
    }
}
