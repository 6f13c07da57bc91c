/*
 * WebRTC peer for one call. It builds a peer connection from a process-wide factory and the
 * settings' ICE servers, starts local capture, and creates or answers offers. A pool of remote
 * candidates, cleared when registerSocket attaches the socket listener, goes to the connection
 * when an answer arrives and again three seconds later on a background thread. Each local
 * candidate restarts a three-second timer that forces gathering to COMPLETE. Offer, answer and
 * flush calls skip connection work while the connection is null, which it is before
 * initPeerConnection and after release.
 */
package com.syrorix.framework.rtc;

import android.content.Context;
import android.util.Log;

import io.socket.client.Socket;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.ChangeLocalVideoQuality;
import com.syrorix.framework.network.EglManager;
import com.syrorix.framework.socket.SocketManager;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

public class RtcPeer extends RtcObserverAdapter {
    /**
     * Socket event registerSocket listens on unless setIceCandidateMessage changes it;
     * CandidateSendAction detaches using whatever value is current when it runs.
     */
    private static final String DEFAULT_ICE_CANDIDATE_MESSAGE = "message:addIceCandidate";
    /**
     * One factory for every peer in the process; created lazily by Companion.getOrCreateFactory
     * and disposed and nulled by releaseFactory.
     */
    private static PeerConnectionFactory factory;
    public static final Companion Companion = new Companion(null);
    private final CallInfo config;
    /**
     * Pool size taken at the last flushCandidates; CandidateSendAction compares it with the
     * current size to log candidates that arrived after that flush.
     */
    private int flushedCandidateCount;
    private CameraController localMedia = new CameraController();
    /**
     * Last state passed to onIceGatheringChange, null before the first call; CandidateTimeoutTask
     * reads it to decide whether to force COMPLETE.
     */
    private PeerConnection.IceGatheringState gatheringState;
    private String iceCandidateMessage = DEFAULT_ICE_CANDIDATE_MESSAGE;
    /**
     * Copy-on-write, so flushCandidates iterates a snapshot and CandidateSendAction can clear the
     * list from its own thread while other threads change it.
     */
    private final CopyOnWriteArrayList<IceCandidate> pooledCandidates = new CopyOnWriteArrayList<>();
    private PeerConnection peerConnection;
    private final CallSettings setting;
    private RemoteMedia session = new RemoteMedia();
    /**
     * Replaced for each local candidate after the old one is cancelled, so only the latest timeout
     * task is pending.
     */
    private Timer candidateTimer;
    private io.socket.emitter.Emitter.Listener iceCandidateListener = new IceCandidateListener(this);

    public static final class Companion {
        private Companion() {
        }

        public final PeerConnectionFactory getOrCreateFactory() {
            // The first caller builds encoder and decoder factories on the shared EGL context,
            // with the encoder's Intel VP8 and H.264 high-profile options set true.
            if (currentFactory() == null) {
                DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(EglManager.instance.getEglBaseContext(), true, true);
                DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(EglManager.instance.getEglBaseContext());
                updateFactory(PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory());
            }
            PeerConnectionFactory currentFactory = currentFactory();
            if (currentFactory != null) {
                return currentFactory;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final void updateFactory(PeerConnectionFactory value) {
            RtcPeer.setFactory(value);
        }

        public final void releaseFactory() {
            PeerConnectionFactory currentFactory = currentFactory();
            if (currentFactory != null) {
                // Disposes the native factory if present, then clears the reference so the next
                // getOrCreateFactory builds a new one.
                currentFactory.dispose();
            }
            updateFactory(null);
        }

        public final PeerConnectionFactory currentFactory() {
            return RtcPeer.getFactory();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final int getFlushedCandidateCount(RtcPeer peer) {
        return peer.flushedCandidateCount;
    }

    public static final PeerConnection.IceGatheringState getGatheringState(RtcPeer peer) {
        return peer.gatheringState;
    }

    public static final void setFactory(PeerConnectionFactory value) {
        factory = value;
    }

    public static final PeerConnectionFactory getFactory() {
        return factory;
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        super.onIceGatheringChange(iceGatheringState);
        // The state is stored after the base class logs it; CandidateTimeoutTask also calls this
        // from the timer thread with COMPLETE.
        this.gatheringState = iceGatheringState;
    }

    /**
     * Uses the ICE servers from the settings' IceConfig. Throws NPE when the shared factory is null or
     * creation returns null.
     */
    private final PeerConnection buildPeerConnection(CallSettings callSettings) {
        PeerConnection createPeerConnection;
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(callSettings.getIceConfig().getIceServers());
        PeerConnectionFactory peerConnectionFactory = factory;
        if (peerConnectionFactory != null) {
            createPeerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, this);
        } else {
            createPeerConnection = null;
        }
        if (createPeerConnection != null) {
            return createPeerConnection;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void startLocalMedia(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A fresh connection is built first because the camera is started on it. OfferConfigAction
        // then applies the quality derived from the call info and creates the offer.
        // NullPointerException is thrown if the factory or the connection is still null.
        initPeerConnection();
        ChangeLocalVideoQuality localMediaConfig = ChangeLocalVideoQuality.factory.create(this.config);
        CameraController localMedia = this.localMedia;
        PeerConnectionFactory peerConnectionFactory = factory;
        if (peerConnectionFactory != null) {
            PeerConnection peerConnection = this.peerConnection;
            if (peerConnection != null) {
                localMedia.start(context, peerConnectionFactory, peerConnection, localMediaConfig.getQuality(), new OfferConfigAction(this, localMediaConfig));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void registerSocket(Socket socket) {
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        // Candidates pooled earlier are dropped before the listener is attached, so they are not
        // flushed into this exchange.
        this.pooledCandidates.clear();
        socket.on(this.iceCandidateMessage, this.iceCandidateListener);
    }

    public final void acceptAnswer(SocketManager socketManager, String sdp) {
        Intrinsics.checkParameterIsNotNull(socketManager, "socket");
        Intrinsics.checkParameterIsNotNull(sdp, "sdp");
        // Example: when the answer to createOffer arrives, the candidates pooled so far are added
        // at once, and sendCandidates adds the rest three seconds later and detaches the listener.
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(this, sessionDescription);
        }
        flushCandidates();
        sendCandidates(socketManager.currentSocket());
    }

    public final void sendCandidates(Socket socket) {
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        // Starts a non-daemon thread immediately with default name and priority, so the
        // three-second sleep never blocks the caller.
        ThreadsKt.thread(true, false, null, null, -1, new CandidateSendAction(this, socket));
    }

    public final void acceptOffer(SocketManager socketManager, String sdp) {
        Intrinsics.checkParameterIsNotNull(socketManager, "socket");
        Intrinsics.checkParameterIsNotNull(sdp, "sdp");
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.OFFER, sdp);
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(this, sessionDescription);
        }
        // The answer's receive constraints come from the session flags, which start true unless
        // OfferConfigAction or updateState cleared them.
        PeerConnection peerConnection2 = this.peerConnection;
        if (peerConnection2 != null) {
            peerConnection2.createAnswer(this, this.session.createOfferConstraints());
        }
    }

    public void release(Function0<Unit> done) {
        Intrinsics.checkParameterIsNotNull(done, "done");
        Log.d("FINISH_DBG", "RtcPeer disconnect");
        // With no connection there is nothing to dispose, so done runs at once.
        if (this.peerConnection == null) {
            done.invoke();
            return;
        }
        Log.d("FINISH_DBG", "RtcPeer disconnect peerConnection.dispose");
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.dispose();
        }
        // Nulling the field makes later offer, answer and flush calls skip their connection work.
        this.peerConnection = null;
        Log.d("FINISH_DBG", "RtcPeer disconnect localMedia.release");
        // done is not called here; RemoteReleaseAction, handed to stopCapture, releases the remote
        // session and then calls it.
        this.localMedia.stopCapture(new RemoteReleaseAction(this, done));
    }

    public final void flushCandidates() {
        // The count is taken before adding; 4 pooled candidates set it to 4 even when the
        // connection is null and none are added.
        this.flushedCandidateCount = this.pooledCandidates.size();
        for (IceCandidate iceCandidate : this.pooledCandidates) {
            PeerConnection peerConnection = this.peerConnection;
            if (peerConnection != null) {
                peerConnection.addIceCandidate(iceCandidate);
            }
        }
    }

    public final void initPeerConnection() {
        // The factory must exist first, because buildPeerConnection reads the static field
        // directly and throws NullPointerException when it is null.
        Companion.getOrCreateFactory();
        this.peerConnection = buildPeerConnection(this.setting);
    }

    public final io.socket.emitter.Emitter.Listener getIceCandidateListener() {
        return this.iceCandidateListener;
    }

    public final void setIceCandidateListener(io.socket.emitter.Emitter.Listener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "<set-?>");
        this.iceCandidateListener = listener;
    }

    public final CallInfo getConfig() {
        return this.config;
    }

    public final CameraController getLocalMedia() {
        return this.localMedia;
    }

    public final PeerConnection getPeerConnection() {
        return this.peerConnection;
    }

    public final RemoteMedia getRenderSession() {
        return this.session;
    }

    public final CallSettings getSetting() {
        return this.setting;
    }

    public final String getIceCandidateMessage() {
        return this.iceCandidateMessage;
    }

    public final void setIceCandidateMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        this.iceCandidateMessage = message;
    }

    public final CopyOnWriteArrayList<IceCandidate> getPooledCandidates() {
        return this.pooledCandidates;
    }

    public final void createOffer() {
        initPeerConnection();
        // Both flags are set true, so this offer asks to receive remote video and audio, unlike
        // the offer from OfferConfigAction.
        this.session.setVideoEnabled(true);
        this.session.setAudioEnabled(true);
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.createOffer(this, this.session.createOfferConstraints());
        }
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        super.onIceCandidate(iceCandidate);
        // Restart the gathering timeout with every new candidate.
        Timer oldTimer = this.candidateTimer;
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Example: candidates at 0 s and 2 s leave one task due at 5 s, which forces COMPLETE if
        // gathering has not reported it by then.
        this.candidateTimer = new Timer();
        Timer newTimer = this.candidateTimer;
        if (newTimer != null) {
            newTimer.schedule(new CandidateTimeoutTask(this), 3000L);
        }
    }

    public RtcPeer(SocketManager socketManager, CallInfo callInfo, CallSettings callSettings) {
        // The base class keeps the socket manager for reports; the call info sets
        // startLocalMedia's quality and the settings supply the ICE servers.
        super(socketManager);
        Intrinsics.checkParameterIsNotNull(socketManager, "socket");
        Intrinsics.checkParameterIsNotNull(callInfo, "config");
        Intrinsics.checkParameterIsNotNull(callSettings, "setting");
        this.config = callInfo;
        this.setting = callSettings;
    }
}
