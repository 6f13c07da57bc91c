/*
 * Runs as the screen-capture callback that DesktopSharingSender.start passes in. It marks the
 * sender started, creates the capture stream from the current RTC factory and adds it to the
 * sender's peer connection. It then creates an offer; its success leads through onCreateSuccess
 * and ICE gathering to the message:desktopSharing emit.
 */
package com.syrorix.framework.room;

import android.app.Activity;

import com.syrorix.framework.rtc.RtcPeer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.webrtc.PeerConnection;

/**
 * Process to start sending of desktop recording video.
 * デスクトップ録画ビデオの送信を開始する処理。
 */
final class StartDesktopCapture extends Lambda<Unit> implements Function0<Unit> {
    final DesktopSharingManager.DesktopSharingSender sender;
    final Activity activity;

    StartDesktopCapture(DesktopSharingManager.DesktopSharingSender desktopSharingSender, Activity activity) {
        super(0);
        this.sender = desktopSharingSender;
        this.activity = activity;
    }

    @NotNull
    @Override
    public Unit invoke() {
        startOffer();
        return Unit.INSTANCE;
    }

    public final void startOffer() {
        DesktopSharingManager.DesktopSharingSender.setStarted(sender, true);

        // Create the capture stream and add it to the peer connection.
        DesktopSharingManager.DesktopSharingSender.getCapturer(sender).createStream(activity, RtcPeer.Companion.currentFactory());
        DesktopSharingManager.DesktopSharingSender.getCapturer(sender).addStreamTo(sender.getPeerConnection());

        sender.getRenderSession().setVideoEnabled(false);
        sender.getRenderSession().setAudioEnabled(false);

        // Send the offer.
        PeerConnection peerConnection = sender.getPeerConnection();
        // With no peer connection, no offer is made, so the sender stays marked started while no
        // SDP is ever sent.
        if (peerConnection != null) {
            peerConnection.createOffer(sender, sender.getRenderSession().createOfferConstraints());
        }
    }
}
