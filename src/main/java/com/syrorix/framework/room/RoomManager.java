package com.syrorix.framework.room;

import android.content.Context;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.LocalMediaStarted;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.call.CallSession;
import com.syrorix.framework.network.NetworkMonitor.ReachabilityStatus;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RemoteMedia;
import com.syrorix.framework.rtc.RendererState;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Encapsulates all logic around handling rooms.
 * 「部屋」に関するすべてのロジックをカプセル化します。
 */
public final class RoomManager implements CallSession {
    /**
     * Kept for startSignaling, which starts local media against this context.
     */
    private final Context context;
    private final SocketManager socket;
    private final CallInfo config;
    private final CallSettings setting;
    private CallState callState;

    private LocalPublisher localPeer;
    private ArrayList<ParticipantRtc> peers;
    private final ArrayList<Participant> participants;

    private final DesktopSharingManager desktopSharing;
    private final VideoRoom videoRoom;

    public RoomManager(
            @NotNull Context context,
            @NotNull SocketManager socket,
            @NotNull CallInfo config,
            @NotNull CallSettings setting
    ) {
        this.context = context;
        this.socket = socket;
        this.config = config;
        this.setting = setting;

        // Start in NoCall so the first setCallState with any other state posts an update.
        callState = CallState.NoCall;
        // The local publisher joins under the configured name; its camera controller is shared
        // with desktop sharing and returned by getCameraController.
        localPeer = new LocalPublisher(socket, config, setting, config.getName());
        peers = new ArrayList<ParticipantRtc>();
        participants = new ArrayList<Participant>();
        // Desktop sharing gets this same participants list, not a copy, so participants added here
        // are visible to its master lookups.
        desktopSharing = new DesktopSharingManager(socket, config, setting, participants, localPeer.getLocalMedia());

        // Shares the same participants list as well; getRenderers also reads this object's peer.
        videoRoom = new VideoRoom(socket, config, setting, participants);
    }

    // Accessors used by the handler classes of this package.
    public static final Participant findParticipant(RoomManager manager, String name) {
        return manager.findParticipantByName(name);
    }

    public static final ArrayList<Participant> getParticipants(RoomManager manager) {
        return manager.participants;
    }

    public static final void handleNetworkState(RoomManager manager, ReachabilityStatus networkState) {
        manager.startSignaling(networkState);
    }

    public static final void changeCallState(RoomManager manager, CallState state) {
        manager.setCallState(state);
    }

    public static final ArrayList getPeers(RoomManager manager) {
        return manager.peers;
    }

    public static final LocalPublisher getLocalPeer(RoomManager manager) {
        return manager.localPeer;
    }

    public static final Participant getPresenter(RoomManager manager) {
        return manager.findPresenter();
    }

    /**
     * Find a participant by their name.
     * 名前で参加者を見つけます。
     */
    @Nullable
    private Participant findParticipantByName(String name) {
        // Returns the first participant whose name matches, so with duplicate names the later ones
        // are never found. Returns null when there is no match.
        for (Participant participant : participants) {
            if (Intrinsics.areEqual(participant.getParticipantName(), name)) {
                return participant;
            }
        }

        return null;
    }

    /**
     * Get the first participant marked as owner.
     * オーナーとしてマークされた最初の参加者を取得します。
     */
    @Nullable
    private Participant findPresenter() {
        // Only the first owner counts if several are marked. Returns null when none is.
        for (Participant participant : participants) {
            if (participant.isOwner()) {
                return participant;
            }
        }

        return null;
    }

    /**
     * Get participant info by index.
     * インデックスで参加者情報を取得します。
     */
    @Nullable
    public final Participant getParticipant(int index) {
        // An index at or past the end yields null instead of throwing.
        if (participants.size() <= index) {
            return null;
        }

        return participants.get(index);
    }

    /**
     * Get participant index in array.
     * 配列内の参加者のインデックスを取得します（見つからない場合は null）。
     */
    @Nullable
    public final Integer indexOfParticipant(@NotNull String participantName) {
        // Returns the position of the first name match, or null when absent, so callers must not
        // unbox it unchecked.
        int index = 0;

        for (Participant participant : participants) {
            if (Intrinsics.areEqual(participant.getParticipantName(), participantName)) {
                return index;
            }

            index += 1;
        }

        return null;
    }

    /**
     * Register the socket handlers for room events.
     */
    @Override
    public void registerListeners() {
        // Callback is call when new join.
        // 新規参加時にコールバックが呼ばれます。
        socket.on("room:existingParticipants", new AgentParticipantsHandler(this));

        // Connect with the existing 接続しているユーザーをつなぐ
        socket.on("room:receiveVideoAnswer", new RemoteSdpHandler(this));
        socket.on("room:ownerChanged", new ActiveSpeakerHandler(this));
        socket.on("room:participantLeft", new PeerLeftHandler(this));
        socket.on("room:newParticipantArrived", new PeerJoinedHandler(this));
        socket.on("room:blindStart", new VideoDisableHandler(this));
        socket.on("room:blindStop", new VideoEnableHandler(this));
        socket.on("video:stop", new VideoStopHandler(this));

        // Register desktop sharing handlers.
        // デスクトップ共有ハンドラを登録します。
        desktopSharing.registerHandlers();
        // Desktop sharing and the video room register their own events on the same socket.
        videoRoom.registerHandlers();
    }

    /**
     * Start signaling on a new thread when the network state changes.
     */
    @Override
    public void onNetworkStateChanged(@NotNull ReachabilityStatus networkState, boolean connected) {
        // Kotlin thread(start = true, isDaemon = false, no class loader, no name, priority -1 =
        // left unset) runs startSignaling off the caller's thread. connected is not read.
        ThreadsKt.thread(true, false, null, null, -1, new NetworkStateUpdate(this, networkState));
    }

    /**
     * Request the server to stop the stream.
     */
    @Override
    public void sendStop(@NotNull Function0<Unit> cb) {
        // Every name field is the local name, so the stop request targets this client's own
        // stream.
        try {
            JSONObject message = new JSONObject();

            message.put("_prefix", "sp:");
            message.put("_id", "stopStream");
            message.put("_name", config.getName());
            message.put("_from", config.getName());
            message.put("_to", config.getName());
            message.put("_masterName", config.getName());

            // cb runs only when the server acknowledges. With no ack it never runs.
            socket.emit("sp:stopStream", message, new StopStreamCallback(cb));
        } catch (Throwable throwable) {
            // JSONException is checked, and it is rethrown as it is without being declared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Socket.io service endpoint path.
     * Socket.io サービスエンドポイントパス.
     */
    @NotNull
    @Override
    public String getEndpointPath() {
        return "/room";
    }

    /**
     * Release all actions in this room.
     * 部屋のすべてのアクションを解除します。
     */
    @Override
    public void release(@NotNull Function0<Unit> done) {
        // Desktop and video room peers are released first with no completion wait.
        desktopSharing.closeAll();
        videoRoom.closeAllPeers();

        // Release client PeerConnections.
        for (ParticipantRtc peer : peers) {
            // Client peer releases are not awaited.
            peer.release(NoOpRoomAction.EMPTY);
        }

        // Release the local publisher, which then calls done.
        localPeer.release(done);
    }

    /**
     * Asks the server to start blinding the participant named by to.
     */
    public final void startBlind(@NotNull String to) {
        try {
            JSONObject message = new JSONObject();

            message.put("_prefix", "room:");
            message.put("_id", "blindStart");
            message.put("_name", to);

            socket.emit("room:blindStart", message);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    @Override
    public CallState getCallState() {
        return callState;
    }

    /**
     * Asks the server to stop blinding the participant named by to.
     */
    public final void stopBlind(@NotNull String to) {
        try {
            JSONObject message = new JSONObject();

            message.put("_prefix", "room:");
            message.put("_id", "blindStop");
            message.put("_name", to);

            socket.emit("room:blindStop", message);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    @Override
    public CameraController getCameraController() {
        return localPeer.getLocalMedia();
    }

    /**
     * Get the list of participant renderers for each view element.
     * 各ビュー要素の参加者レンダラのリストを取得します。
     */
    @NotNull
    @Override
    public List<RemoteMedia> getRenderers() {
        // Builds one renderer per participant, in list order.
        List<RemoteMedia> views = new ArrayList<RemoteMedia>();

        // Connect each participant with remote stream if exist:
        // 各参加者を遠隔ストリーミングに接続します。存在する場合は:
        views.addAll(
                SequencesKt.toList(
                        SequencesKt.map(
                                CollectionsKt.asSequence(participants),
                                new Function1() {
                                    // Untyped entry point that casts each item and delegates to
                                    // the typed overload.
                                    public RemoteMedia invoke(Object item) {
                                        return invoke((Participant) item);
                                    }
                                    @NotNull
                                    public final RemoteMedia invoke(@NotNull Participant participant) {
                                        ParticipantRtc peer;
                                        RemoteMedia stream;

                                        // A desktop-sharing session under the same name replaces
                                        // the participant's camera renderer. It takes the
                                        // participant's index so it lands in the same slot.
                                        Participant desktopParticipant = desktopSharing.findRemoteParticipant(participant.getParticipantName());

                                        if (desktopParticipant != null) {
                                            peer = desktopParticipant.requireRtc();
                                            stream = peer.getRenderSession();
                                            stream.setIndex(participant.requireRtc().getRenderSession().getIndex());
                                        } else {
                                            // Otherwise, if the video room peer has this participant's
                                            // name, its renderer is used, again with the
                                            // participant's index copied over.
                                            peer = videoRoom.getPeer();

                                            if (peer != null && Intrinsics.areEqual(peer.getName(), participant.getParticipantName())) {
                                                stream = peer.getRenderSession();
                                                stream.setIndex(participant.requireRtc().getRenderSession().getIndex());
                                            } else {
                                                stream = participant.requireRtc().getRenderSession();
                                            }
                                        }

                                        return stream;
                                    }
                                }
                        )
                )
        );

        // The video room peer's renderer is added on its own only while its index is still -1. A
        // renderer that received a participant's index above is not listed twice.
        RtcPeer roomPeer = videoRoom.getPeer();
        if (roomPeer != null) {
            RemoteMedia stream = roomPeer.getRenderSession();

            if (stream != null && stream.getIndex() == -1) {
                views.add(stream);
            }
        }

        return views;
    }

    /**
     * Nothing happens here. Signaling starts from onNetworkStateChanged.
     */
    @Override
    public void startCall() {
        // Do nothing.
    }

    public final CallInfo getConfig() {
        return config;
    }

    public final DesktopSharingManager getDesktopSharing() {
        return desktopSharing;
    }

    public final CallSettings getSetting() {
        return setting;
    }

    public final SocketManager getSocket() {
        return socket;
    }

    /**
     * Start video streaming.
     */
    private void startSignaling(ReachabilityStatus networkState) {
        // Local media starts before the state change is posted, so listeners reacting to
        // StartSignaling find the camera running.
        localPeer.startLocalMedia(context);

        setCallState(CallState.StartSignaling);
        AppEventBus.post(new LocalMediaStarted());
    }

    /**
     * Changing the state and post the state changing if
     * the state value is not the same.
     * 状態が変化した場合は状態を変更し、状態値を投稿します。
     */
    private void setCallState(CallState state) {
        // Setting the same state again posts nothing, so repeated calls produce no duplicate
        // status events.
        if (callState != state) {
            callState = state;

            AppEventBus.post(new UpdateCallStatus(callState, -1));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unwrapped. The return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Local publishing peer that joins the room.
     * ルームに参加するローカル配信ピア。
     */
    public static final class LocalPublisher extends ParticipantRtc {

        public LocalPublisher(SocketManager socket,
                       CallInfo config,
                       CallSettings setting,
                       String name
        ) {
            super(socket, config, setting, name);
        }

        @Override
        public void onAddStream(@NotNull MediaStream stream) {
            super.onAddStream(stream);

            // Attach the stream to the render session.
            getRenderSession().attachStream(stream);
        }

        @Override
        public void onCreateSuccess(@NotNull SessionDescription sdp) {
            super.onCreateSuccess(sdp);

            PeerConnection peerConnection = getPeerConnection();

            if (peerConnection != null) {
                // This peer is the observer for setting the local description.
                peerConnection.setLocalDescription(this, sdp);
            }

            registerSocket(getSocket().currentSocket());
        }

        @Override
        public void onIceGatheringChange(@NotNull PeerConnection.IceGatheringState newState) {
            super.onIceGatheringChange(newState);

            // Complete, WebRTC service prepared the ice candidate,
            // wait for first frame, then send join.
            // 完了WebRTCサービスは、まず、フレームを待ってから、ジョインし、アイス候補を準備します。
            if (newState != PeerConnection.IceGatheringState.COMPLETE) {
                // Gathering states other than COMPLETE do nothing.
                return;
            }

            // Connect to the signal server when the first video
            // frame is ready to process:
            // 最初のビデオフレームが処理の準備ができたときに信号サーバーに接続します。
            getLocalMedia().awaitFirstFrame(new AgentJoinRoomAction(this));
        }
    }

    /**
     * Peer that receives the video of a remote participant.
     * リモート参加者のビデオを受信するピア。
     */
    public static final class RemoteSubscriber extends ParticipantRtc {
        public RemoteSubscriber(SocketManager socket,
                         CallInfo config,
                         CallSettings setting,
                         String name
        ) {
            super(socket, config, setting, name);
        }

        @Override
        public void onAddStream(@NotNull MediaStream stream) {
            super.onAddStream(stream);

            // Attach the stream to the render session.
            getRenderSession().attachStream(stream);
        }

        @Override
        public void onCreateSuccess(@NotNull SessionDescription sdp) {
            super.onCreateSuccess(sdp);

            PeerConnection peerConnection = getPeerConnection();

            if (peerConnection != null) {
                peerConnection.setLocalDescription(this, sdp);
            }

            registerSocket(getSocket().currentSocket());
        }

        @Override
        public void onIceGatheringChange(@NotNull PeerConnection.IceGatheringState newState) {
            try {
                super.onIceGatheringChange(newState);

                // Complete, WebRTC service prepared the ice candidates.
                if (newState != PeerConnection.IceGatheringState.COMPLETE) {
                    // Nothing is sent before gathering completes.
                    return;
                }

                // Send the local SDP to receive the participant's video.
                JSONObject message = new JSONObject();
                message.put("_name", getName());
                PeerConnection peerConnection = getPeerConnection();
                SessionDescription localDescription = (peerConnection != null) ? peerConnection.getLocalDescription() : null;
                // JSONObject.put with a null value removes the key, so without a connection or
                // description _sdp is left out.
                message.put("_sdp", (localDescription != null) ? localDescription.description : null);

                getSocket().emit("room:receiveVideoFrom", message);
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
    }
}
