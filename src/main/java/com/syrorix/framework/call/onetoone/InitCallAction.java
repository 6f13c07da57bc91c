/*
 * Background task that prepares media for a call. It stops the sound player, has the call build
 * its peer connection, and derives a video quality from the call config. It then starts local
 * media on that connection; once media is up, ConnectionReadyAction continues using the caller
 * flag and the network state kept here.
 */
package com.syrorix.framework.call.onetoone;

import android.content.Context;

import com.syrorix.framework.action.ChangeLocalVideoQuality;
import com.syrorix.framework.network.NetworkMonitor;
import com.syrorix.framework.network.SoundPlayer;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RtcPeer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

final class InitCallAction extends Lambda implements Function0 {
    final boolean caller;
    final NetworkMonitor.ReachabilityStatus networkState;
    final OneToOneCall owner;

    InitCallAction(OneToOneCall oneToOneCall, boolean caller, NetworkMonitor.ReachabilityStatus reachabilityStatus) {
        super(0);
        this.owner = oneToOneCall;
        this.caller = caller;
        this.networkState = reachabilityStatus;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        SoundPlayer.instance.stop();
        // initPeerConnection must come before the getPeerConnection read below, otherwise the
        // connection is null and this task throws NullPointerException instead of starting media.
        this.owner.initPeerConnection();
        ChangeLocalVideoQuality create = ChangeLocalVideoQuality.factory.create(this.owner.getConfig());
        CameraController localMedia = this.owner.getLocalMedia();
        Context appContext = this.owner.getAppContext();
        PeerConnectionFactory factory = RtcPeer.Companion.currentFactory();
        // A missing shared factory stops the task with NullPointerException before local media is
        // touched.
        if (factory == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        PeerConnection peerConnection = this.owner.getPeerConnection();
        if (peerConnection == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The same ChangeLocalVideoQuality supplies the start quality and is passed on, so the
        // ready step applies matching settings once media has started.
        localMedia.start(appContext, factory, peerConnection, create.getQuality(), new ConnectionReadyAction(this, create));
    }
}
