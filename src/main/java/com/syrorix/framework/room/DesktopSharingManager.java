/*
 * Coordinates sending and receiving of shared screens over the room socket. The manager owns the
 * lists of remote participants and peers that this package's handler classes reach through its
 * static accessors, plus the one local sender made by startDesktopSharing. Starting a share
 * creates a DesktopSharingSender, starts screen capture and records the sender as the active
 * sharer and in peers; the capture callback, StartDesktopCapture, marks it started and creates the
 * offer. Sender and receiver each emit their local SDP only when ICE gathering completes.
 * stopSharing notifies the server and stops capture, while closeAll releases the peers in the
 * list.
 */
package com.syrorix.framework.room;

import android.app.Activity;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.rtc.ScreenShare;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Handles desktop sharing: registers its socket handlers, starts and stops
 * the local screen share and releases the desktop sharing peers.
 * デスクトップ共有を扱います。
 */
public final class DesktopSharingManager {
    private final SocketManager socket;
    private final CallInfo config;
    private final CallSettings setting;
    /**
     * The caller's list is kept by reference, not copied, so getMasterParticipant sees later
     * changes made by its owner.
     */
    private final ArrayList<Participant> masterParticipants;
    private final CameraController localMedia;

    /**
     * Filled and read by handler classes through getRemoteParticipants; isReceiving is true
     * whenever it is non-empty.
     */
    private final ArrayList<Participant> remoteParticipants = new ArrayList();
    /**
     * Peers for closeAll to release; startDesktopSharing adds each sender here, and handlers reach
     * the list through getPeers.
     */
    private final ArrayList<ParticipantRtc> peers = new ArrayList();
    /**
     * Sender from the latest startDesktopSharing call, cleared by stopSharing; getActiveSharer
     * hides it until its capture has started.
     */
    private DesktopSharingManager.DesktopSharingSender activeSharer;
    /**
     * The receiver of the most recent shared screen, whose render session a one-to-one call shows
     * while isReceiving.
     */
    private RtcPeer currentPeer;

    public DesktopSharingManager(
            @NotNull SocketManager socket,
            @NotNull CallInfo config,
            @NotNull CallSettings setting,
            @NotNull ArrayList<Participant> masterParticipants,
            @NotNull CameraController localMedia
    ) {
        this.socket = socket;
        this.config = config;
        this.setting = setting;
        this.masterParticipants = masterParticipants;
        this.localMedia = localMedia;
    }

    // Accessors used by the handler classes of this package.
    public static final Participant getMasterParticipant(DesktopSharingManager manager, String name) {
        return manager.findMasterParticipant(name);
    }

    public static final ArrayList getRemoteParticipants(DesktopSharingManager manager) {
        return manager.remoteParticipants;
    }

    public static final ArrayList getPeers(DesktopSharingManager manager) {
        return manager.peers;
    }

    /**
     * Find master participant clients.
     * マスター参加者のクライアントを検索します。
     */
    @Nullable
    private Participant findMasterParticipant(String name) {
        // Linear search by name: with repeated names the first match wins, and null comes back
        // when none match.
        for (Participant participant : masterParticipants) {
            if (Intrinsics.areEqual(participant.getParticipantName(), name)) {
                return participant;
            }
        }

        return null;
    }

    /**
     * Find remote participant clients.
     * リモート参加者のクライアントを検索します。
     */
    @Nullable
    public final Participant findRemoteParticipant(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");

        // Same first-match rule as findMasterParticipant, applied to the receiving-side list.
        for (Participant participant : remoteParticipants) {
            if (Intrinsics.areEqual(participant.getParticipantName(), name)) {
                return participant;
            }
        }

        return null;
    }

    /**
     * Each call binds one event name to a new handler holding this manager; events that arrive
     * before this runs reach none of these handlers.
     */
    public final void registerHandlers() {
        socket.on("room:desktopSharingNotify", new DesktopSharingNotifyHandler(this));
        socket.on("room:desktopSharingReceiveAnswer", new AnswerSdpHandler(this));
        socket.on("room:desktopSharingStop", new PeerRemoveHandler(this));
        socket.on("message:desktopSharingResponse", new DesktopSharingResponseHandler(this));
    }


    /**
     * Start the capture screen and use as the remote client.
     * キャプチャー画面を開始し、リモートクライアントとして使用します。
     */
    public final void startDesktopSharing(@NotNull Activity activity) {
        // Start desktop sharing video and audio capture.
        // デスクトップ共有のビデオとオーディオのキャプチャーを開始します。
        DesktopSharingManager.DesktopSharingSender sender = new DesktopSharingManager.DesktopSharingSender(socket, config, setting, config.getName());
        // Only the StartDesktopCapture callback passed by start sets started, so right after this
        // call the sender may not yet count as active.
        sender.start(activity, localMedia.getSupportedFormats());


        // Save desktop sharing to send stop listening.
        // デスクトップ共有を保存し、リスニングを停止します。
        activeSharer = sender;

        // Save desktop peer for auto-release.
        // デスクトップピアを保存して自動解除します。
        peers.add(sender);
    }


    /**
     * Stop screen sharing.
     * 画面の共有を停止します。
     */
    public final void stopSharing() {
        // The server is told first, with this user's name; any local sender is stopped and cleared
        // afterwards. The sender stays in peers, so closeAll still releases it.
        try {
            JSONObject message = new JSONObject();
            message.put("_name", config.getName());
            socket.emit("room:desktopSharingStop", message);

            if (activeSharer != null) {
                activeSharer.stop();
            }

            activeSharer = null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each peer gets the shared no-op completion, so nothing waits for a release to finish; the
     * list itself is not cleared.
     */
    public final void closeAll() {
        for (ParticipantRtc peer : peers) {
            peer.release(NoOpDesktopAction.EMPTY);
        }
    }

    public final CallInfo getConfig() {
        return this.config;
    }

    public final DesktopSharingManager.DesktopSharingSender getActiveSharer() {
        // A sender whose capture was refused never started: it is not sharing.
        return this.activeSharer != null && this.activeSharer.started ? this.activeSharer : null;
    }

    public final RtcPeer getCurrentPeer() {
        return this.currentPeer;
    }

    public final void setCurrentPeer(RtcPeer peer) {
        this.currentPeer = peer;
    }

    // A shared screen is being received until its sender's desktopSharingStop removes it.
    public final boolean isReceiving() {
        return !this.remoteParticipants.isEmpty();
    }

    public final CallSettings getSetting() {
        return this.setting;
    }

    public final SocketManager getSocket() {
        return this.socket;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable propagates unchanged.
        throw (T) thrown;
    }

    /**
     * Common code for peer of desktop sharing.
     * デスクトップ共有のピア共通コード。
     */
    public static class DesktopSharingPeer extends ParticipantRtc {
        public DesktopSharingPeer(SocketManager socket, CallInfo config, CallSettings setting, String name) {
            super(socket, config, setting, name);
            Intrinsics.checkParameterIsNotNull(socket, "socket");
            Intrinsics.checkParameterIsNotNull(config, "config");
            Intrinsics.checkParameterIsNotNull(setting, "setting");
            Intrinsics.checkParameterIsNotNull(name, "name");

            // Every desktop peer, sender or receiver, sends its ICE candidates under this event
            // through DesktopSharingIceCandidateHandler.
            setIceCandidateMessage("room:desktopSharingIceCandidate");
            setIceCandidateListener(new DesktopSharingIceCandidateHandler(this));
        }

        @Override
        public void onCreateSuccess(@NotNull SessionDescription sdp) {
            super.onCreateSuccess(sdp);

            // The created description is applied as the local description, with this peer as
            // observer. After that, the peer registers on the socket the manager currently holds.
            PeerConnection peerConnection = this.getPeerConnection();
            if (peerConnection != null) {
                peerConnection.setLocalDescription(this, sdp);
            }

            registerSocket(getSocket().currentSocket());
        }
    }

    /**
     * Sending desktop streaming.
     * デスクトップストリーミング送信中。
     */
    public static final class DesktopSharingSender extends DesktopSharingPeer {
        /**
         * False until StartDesktopCapture runs, and reset by stop; getActiveSharer hides the
         * sender while it is false.
         */
        private boolean started;
        /**
         * Each sender has its own capturer, which StartDesktopCapture reaches through getCapturer.
         */
        private final ScreenShare capturer = new ScreenShare();

        public DesktopSharingSender(SocketManager socket, CallInfo config, CallSettings setting, String name) {
            super(socket, config, setting, name);
            Intrinsics.checkParameterIsNotNull(socket, "socket");
            Intrinsics.checkParameterIsNotNull(config, "config");
            Intrinsics.checkParameterIsNotNull(setting, "setting");
            Intrinsics.checkParameterIsNotNull(name, "name");
        }

        /**
         * Static accessors used by StartDesktopCapture to reach the private capturer and flag.
         */
        public static final ScreenShare getCapturer(DesktopSharingManager.DesktopSharingSender sender) {
            return sender.capturer;
        }

        public static final void setStarted(DesktopSharingManager.DesktopSharingSender sender, boolean started) {
            sender.started = started;
        }

        /**
         * Prepare the peer connection and start the screen capture.
         */
        public final void start(@NotNull Activity activity, @NotNull List<? extends CameraEnumerationAndroid.CaptureFormat> supportedFormats) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(supportedFormats, "supportedFormats");

            // The peer connection must exist before capture starts, because StartDesktopCapture
            // adds the stream to it and calls createOffer on it.
            initPeerConnection();

            this.capturer.startCapture(activity, this.getConfig(), supportedFormats, new StartDesktopCapture(this, activity));
        }

        @Override
        public void onIceGatheringChange(@NotNull PeerConnection.IceGatheringState newState) {
            try {
                super.onIceGatheringChange(newState);

                // Complete, WebRTC service prepared the ice candidates.
                // もう完成したWebRTCサービス準備
                if (newState != PeerConnection.IceGatheringState.COMPLETE) {
                } else {
                    // Send desktop sharing packet to the server.
                    // デスクトップ共有パケットをサーバーに送信します。

                    JSONObject message = new JSONObject();
                    PeerConnection peerConnection = null;

                    // Only on COMPLETE, when the local SDP holds the gathered candidates, is it
                    // sent to the server once, under message:desktopSharing with this sender's
                    // name.
                    message.put("_name", this.getName());
                    peerConnection = getPeerConnection();

                    SessionDescription localDescription = (peerConnection != null) ? peerConnection.getLocalDescription() : null;
                    // A missing peer connection or description puts null, which removes _sdp from
                    // the message.
                    message.put("_sdp", (localDescription != null) ? localDescription.description : null);
                    this.getSocket().emit("message:desktopSharing", message);
                }

            } catch (Throwable throwable) {
                // Checked JSON failures are rethrown unchanged.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Stops capture and clears started; it neither releases the peer connection nor notifies
         * the server, which stopSharing does.
         */
        public final void stop() {
            this.capturer.stopSharing();
            this.started = false;
        }
    }


    /**
     * Receive video streaming.
     * ビデオストリーミングを受信。
     */
    public static final class DesktopSharingReceiver extends DesktopSharingPeer {
        public DesktopSharingReceiver(SocketManager socket, CallInfo config, CallSettings setting, String name) {
            super(socket, config, setting, name);
            Intrinsics.checkParameterIsNotNull(socket, "socket");
            Intrinsics.checkParameterIsNotNull(config, "config");
            Intrinsics.checkParameterIsNotNull(setting, "setting");
            Intrinsics.checkParameterIsNotNull(name, "name");
        }

        @Override
        public void onAddStream(@NotNull MediaStream stream) {
            super.onAddStream(stream);
            // The incoming shared-screen stream goes to this receiver's render session, which
            // RoomManager.getRenderers can show in place of a participant's own renderer.
            this.getRenderSession().attachStream(stream);
        }

        @Override
        public void onIceGatheringChange(@NotNull PeerConnection.IceGatheringState newState) {
            try {
                super.onIceGatheringChange(newState);

                // Complete, WebRTC service prepared the ice candidates;
                // ask the server for the shared desktop video.
                if (newState != PeerConnection.IceGatheringState.COMPLETE) {

                } else {
                    JSONObject message = new JSONObject();
                    PeerConnection peerConnection = null;

                    // This is the same COMPLETE gate as the sender's, but the SDP goes to
                    // room:desktopSharingReceiveFrom, with _prefix and _id together naming that
                    // same event.
                    message.put("_prefix", "room:");
                    message.put("_id", "desktopSharingReceiveFrom");
                    message.put("_name", this.getName());
                    peerConnection = getPeerConnection();
                    SessionDescription localDescription = (peerConnection != null) ? peerConnection.getLocalDescription() : null;
                    message.put("_sdp", (localDescription != null) ? localDescription.description : null);

                    this.getSocket().emit("room:desktopSharingReceiveFrom", message);
                }
            } catch (Throwable throwable) {
                // Checked JSON failures are rethrown unchanged.
                throw sneakyThrow(throwable);
            }
        }
    }
}
