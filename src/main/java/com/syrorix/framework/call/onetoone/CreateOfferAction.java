/*
 * Starts a desktop-sharing send. It marks the sender as started and builds a capture stream from
 * the activity using the shared peer connection factory. It adds that stream to the sender's peer
 * connection, then asks the connection for an offer with the sender as observer.
 */
package com.syrorix.framework.call.onetoone;

import android.app.Activity;

import com.syrorix.framework.room.DesktopSharingManager;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.rtc.ScreenShare;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

final class CreateOfferAction extends Lambda implements Function0 {
    final Activity activity;
    final DesktopSharingManager.DesktopSharingSender owner;

    CreateOfferAction(DesktopSharingManager.DesktopSharingSender senderRtc, Activity activity) {
        super(0);
        this.owner = senderRtc;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        DesktopSharingManager.DesktopSharingSender.setStarted(this.owner, true);
        ScreenShare mediaCapture = DesktopSharingManager.DesktopSharingSender.getCapturer(this.owner);
        PeerConnectionFactory factory = RtcPeer.Companion.currentFactory();
        // With no factory this throws NullPointerException; the started flag has already been set
        // to true and nothing else happens.
        if (factory != null) {
            mediaCapture.createStream(this.activity, factory);
            DesktopSharingManager.DesktopSharingSender.getCapturer(this.owner).addStreamTo(this.owner.getPeerConnection());
            // The render session's own video and audio are switched off before the offer is made,
            // so the offer centres on the captured screen stream.
            this.owner.getRenderSession().setVideoEnabled(false);
            this.owner.getRenderSession().setAudioEnabled(false);
            PeerConnection peerConnection = this.owner.getPeerConnection();
            if (peerConnection != null) {
                // The offer is skipped if the sender has no peer connection, although the stream
                // was already handed to addStreamTo above.
                peerConnection.createOffer(this.owner, this.owner.getRenderSession().createOfferConstraints());
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
