/*
 * Drives a secondary video peer for a one-to-one call over the shared socket. A video:notice
 * builds a new PeerSession, makes it the current peer, starts its offer and appends it to the
 * sessions list. A video:stop clears only the current reference. Each PeerSession sets its created
 * SDP as the local description, renders incoming streams into its own render session, and sends
 * its SDP as video:receive once ICE gathering completes. closeAll releases every session recorded
 * in the list, including peers that are no longer current.
 */
package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class CallSignaler {
    private final CallInfo config;
    /**
     * Current peer, replaced on each notice and set to null on stop; OneToOneCall.getRenderers
     * picks it when screen sharing is not receiving.
     */
    private PeerSession peerSession;
    /**
     * Every PeerSession created by NoticeHandler stays here, so closeAll can still reach peers
     * after the current reference has moved on or been cleared.
     */
    private final ArrayList<PeerSession> sessions;
    private final CallSettings setting;
    private final SocketManager socket;

    public static final class PeerSession extends RtcPeer {
        public PeerSession(SocketManager socketManager, CallInfo callInfo, CallSettings callSettings) {
            super(socketManager, callInfo, callSettings);
            Intrinsics.checkParameterIsNotNull(socketManager, "socket");
            Intrinsics.checkParameterIsNotNull(callInfo, "config");
            Intrinsics.checkParameterIsNotNull(callSettings, "setting");
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            // The base handler runs first, then the stream is attached so this peer's own render
            // session shows it.
            super.onAddStream(mediaStream);
            getRenderSession().attachStream(mediaStream);
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            // Setting the local description starts ICE gathering; the SDP itself is sent later,
            // from onIceGatheringChange.
            super.onCreateSuccess(sessionDescription);
            PeerConnection peerConnection = getPeerConnection();
            if (peerConnection != null) {
                peerConnection.setLocalDescription(this, sessionDescription);
            }
            registerSocket(getSocket().currentSocket());
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
            try {
                super.onIceGatheringChange(state);
                // Waiting for COMPLETE means the local description already carries all gathered
                // candidates when it is sent in a single message.
                if (state == PeerConnection.IceGatheringState.COMPLETE) {
                    SessionDescription localDescription;
                    SocketManager socket = getSocket();
                    JSONObject message = new JSONObject();
                    message.put("_prefix", "video:");
                    message.put("_id", "receive");
                    PeerConnection peerConnection = getPeerConnection();
                    // _sdp becomes null when there is no peer connection yet or no local
                    // description has been set.
                    message.put("_sdp", (peerConnection == null || (localDescription = peerConnection.getLocalDescription()) == null) ? null : localDescription.description);
                    message.put("_from", getConfig().getUserName());
                    message.put("_to", getConfig().getUserName());
                    socket.emit("video:receive", message);
                }
            } catch (Throwable e) {
                // JSONObject.put declares JSONException; sneakyThrow rethrows it unchecked, so the
                // overridden callback needs no throws clause.
                throw sneakyThrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public CallSignaler(SocketManager socketManager, CallInfo callInfo, CallSettings callSettings) {
        Intrinsics.checkParameterIsNotNull(socketManager, "socket");
        Intrinsics.checkParameterIsNotNull(callInfo, "config");
        Intrinsics.checkParameterIsNotNull(callSettings, "setting");
        this.socket = socketManager;
        this.config = callInfo;
        this.setting = callSettings;
        this.sessions = new ArrayList<>();
    }

    /**
     * Static accessor that NoticeHandler uses to append new sessions to the private list.
     */
    public static final ArrayList getSessions(CallSignaler callSignaler) {
        return callSignaler.sessions;
    }

    /**
     * Hooks the three video: events on the socket; OneToOneCall.registerListeners calls this
     * together with its own handlers.
     */
    public final void registerListeners() {
        this.socket.on("video:notice", new NoticeHandler(this));
        this.socket.on("video:receivesdp", new SdpOfferHandler(this));
        this.socket.on("video:stop", new StopHandler(this));
    }

    public final void setPeerSession(PeerSession peerSession) {
        this.peerSession = peerSession;
    }

    /**
     * Each session is released with a no-op completion, and the list itself is left as it is.
     */
    public final void closeAll() {
        for (PeerSession release : this.sessions) {
            release.release(NoOpUnitAction.INSTANCE);
        }
    }

    public final CallInfo getConfig() {
        return this.config;
    }

    public final PeerSession getPeerSession() {
        return this.peerSession;
    }

    public final CallSettings getSetting() {
        return this.setting;
    }

    public final SocketManager getSocket() {
        return this.socket;
    }
}
