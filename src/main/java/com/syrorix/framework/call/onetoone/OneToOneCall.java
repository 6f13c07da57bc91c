/*
 * Runs a one-to-one video call over a socket. The class is itself the main RtcPeer and also owns a
 * CallSignaler for a secondary video peer and a DesktopSharingManager for screen sharing.
 * registerListeners wires server messages to small handler objects, which reach private state
 * through the static access methods. onNetworkStateChanged starts media on a background thread,
 * and startCall accepts directly or through a confirm dialog. When ICE gathering completes, the
 * local SDP goes out as sdpAnswer, call or call_response, and status changes are posted on
 * AppEventBus.
 */
package com.syrorix.framework.call.onetoone;

import android.content.Context;
import android.util.Log;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.FaceHubHelper;
import com.syrorix.framework.action.CallStarted;
import com.syrorix.framework.action.ConfirmDialog;
import com.syrorix.framework.action.DecidedCallSide;
import com.syrorix.framework.action.SendChatMessage;
import com.syrorix.framework.action.UpdateCallStatus;
import com.syrorix.framework.call.CallSession;
import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.network.DeviceInfo;
import com.syrorix.framework.network.Localizer;
import com.syrorix.framework.network.NetworkMonitor;
import com.syrorix.framework.network.SoundPlayer;
import com.syrorix.framework.room.DesktopSharingManager;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RemoteMedia;
import com.syrorix.framework.rtc.RtcPeer;
import com.syrorix.framework.socket.SocketManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class OneToOneCall extends RtcPeer implements CallSession {
    private final Context appContext;
    /**
     * Starts at NoCall without a post; later changes go through setCallStatus so each one is also
     * posted as UpdateCallStatus.
     */
    private CallState callStatus;
    private boolean peerOnWiFi;
    /**
     * When true, the next completed ICE gathering sends an sdpAnswer instead of call or
     * call_response, and clears the flag; it is set from handlers through accessSetPendingAnswer.
     */
    private boolean pendingAnswer;
    /**
     * Set by release and cleared by sendRegister; while it is true, onIceGatheringChange sends
     * nothing.
     */
    private boolean released;
    private final DesktopSharingManager screenShare;
    private final CallSignaler signaler;
    /**
     * Starts as CALLEE; it selects the message id in onIceGatheringChange and is posted with
     * DecidedCallSide when a remote stream arrives.
     */
    private CallRole role;
    /**
     * Title for the confirm dialog in startCall; empty until setTargetName is called.
     */
    private String targetName;

    public enum CallRole {
        CALLER,
        CALLEE
    }

    public OneToOneCall(Context context, SocketManager socketManager, CallInfo callInfo, CallSettings callSettings) {
        super(socketManager, callInfo, callSettings);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(socketManager, "socket");
        Intrinsics.checkParameterIsNotNull(callInfo, "config");
        Intrinsics.checkParameterIsNotNull(callSettings, "setting");
        this.appContext = context;
        this.callStatus = CallState.NoCall;
        this.role = CallRole.CALLEE;
        this.targetName = "";
        this.signaler = new CallSignaler(socketManager, callInfo, callSettings);
        // The screen share manager starts with an empty list and shares this call's local media.
        this.screenShare = new DesktopSharingManager(socketManager, callInfo, callSettings, new ArrayList<>(), getLocalMedia());
    }

    /**
     * Registers the user with the server and clears released, so ICE completions send SDP again
     * after an earlier release. _isNetworkWiFi is 1 only for ReachableViaWiFi; any other status,
     * for example a cellular one, sends 0. The server's ack goes to RegisterAckListener.
     */
    private final void sendRegister(NetworkMonitor.ReachabilityStatus reachabilityStatus) {
        try {
            this.released = false;
            JSONObject message = new JSONObject();
            message.put("_prefix", "message:");
            message.put("_id", "register");
            message.put("_name", getConfig().getUserName());
            message.put("_companyId", getConfig().getCompanyId());
            message.put("_os", "Android");
            message.put("_clientVersion", FaceHubHelper.getVersionCode());
            message.put("_isNetworkWiFi", reachabilityStatus == NetworkMonitor.ReachabilityStatus.ReachableViaWiFi ? 1 : 0);
            message.put("_isAgent", getConfig().isAgent());
            message.put("_userAgent", DeviceInfo.instance.getUserAgent());
            message.put("_requestParams", new JSONObject(getConfig().getRequestParams()));
            getSocket().emit("message:register", message, new RegisterAckListener(this));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Tells the peer that the callee declined, as a message:error with code USER1 and the
     * localized CALLEE_REJECTED text; the call status is not changed here.
     */
    private final void sendCalleeRejected() {
        try {
            SocketManager socket = getSocket();
            JSONObject message = new JSONObject();
            message.put("_prefix", "message:");
            message.put("_id", "error");
            message.put("_from", getConfig().getUserName());
            message.put("_to", getConfig().getPeerName());
            message.put("_message", Localizer.instance.translate("CALLEE_REJECTED"));
            message.put("_code", "USER1");
            socket.emit("message:error", message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * When the server acks acceptCall, CalleeMediaStatusListener sends calleeMediaStatus through
     * local media, so the media status always follows the acceptance.
     */
    private final void sendAcceptCall() {
        try {
            JSONObject message = new JSONObject();
            message.put("_prefix", "message:");
            message.put("_id", "acceptCall");
            message.put("_from", getConfig().getUserName());
            message.put("_to", getConfig().getPeerName());
            getSocket().emit("message:acceptCall", message, new CalleeMediaStatusListener(this));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private final void sendSessionStatus() {
        try {
            JSONObject message = new JSONObject();
            message.put("_prefix", "message:");
            message.put("_id", "sessionStatus");
            // _name is left out when the peer name is empty or only whitespace, so the request
            // then carries just the prefix and id.
            if (!kotlin.text.StringsKt.isBlank((CharSequence) getConfig().getPeerName())) {
                message.put("_name", getConfig().getPeerName());
            }
            getSocket().emit("message:sessionStatus", message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Public so that handlers can send it. The limit fields are added only when a limit mode other
     * than None is set, and _limitType uses the mode's lower-case name; with None an empty object
     * is sent.
     */
    public final void sendCallerMediaStatus() {
        try {
            CameraController localMedia = getLocalMedia();
            JSONObject message = new JSONObject();
            if (!(getConfig().getLimitType() == CallInfo.SaveMode.None)) {
                message.put("_limitType", getConfig().getLimitType().getLowerName());
                message.put("_limitCounts", getConfig().getLimitCounts());
            }
            localMedia.sendEvent("callerMediaStatus", message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private final void setCallStatus(CallState callState) {
        // The state is stored before the post, so listeners that read getCallState during the
        // event already see the new value.
        this.callStatus = callState;
        AppEventBus.post(new UpdateCallStatus(this.callStatus, -1));
    }

    private final void applyMediaStatus(JSONObject status) {
        try {
            // getBoolean throws if a key is missing or not boolean; if isScreenCapture fails,
            // isScreenSharing is left unchanged.
            getConfig().setScreenCapture(status.getBoolean("isScreenCapture"));
            getConfig().setScreenSharing(status.getBoolean("isScreenSharing"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private final void createOfferWithCurrentFlags() {
        PeerConnection peerConnection = getPeerConnection();
        // Before initPeerConnection has run there is no connection, and no offer is made.
        if (peerConnection != null) {
            peerConnection.createOffer(this, getRenderSession().createOfferConstraints());
        }
    }

    /**
     * Besides its own message: handlers, this also registers the signaler's video: handlers and
     * the screen share handlers on the same socket, so it must run before those server messages
     * are expected.
     */
    @Override
    public void registerListeners() {
        getSocket().on("message:sessionStatus", new OnSessionStatusHandler(this));
        getSocket().on("message:callerMediaStatus", new OnMediaInfoHandler(this));
        getSocket().on("message:calleeMediaStatus", new OnMediaReadyHandler(this));
        getSocket().on("message:call", new CallStartHandler(this));
        getSocket().on("message:signaling", new OnAnswerHandler(this));
        getSocket().on("message:sdpOffer", new OnOfferHandler(this));
        getSocket().on("message:sdpAnswer", new OnRemoteAnswerHandler(this));
        getSocket().on("message:mediaStatus", new OnMediaChangeHandler(this));
        getSocket().on("message:stop", new CallEndedHandler(this));
        getSocket().on("message:pointVideo", new PointVideoHandler(this));
        getSocket().on("message:callCancel", new OnCallCancelHandler(this));
        this.signaler.registerListeners();
        this.screenShare.registerHandlers();
    }

    /**
     * Returns at once. kotlin.concurrent.thread starts a new non-daemon thread with default
     * priority (the -1 leaves it unset), so media is not yet ready when this method returns.
     */
    @Override
    public void onNetworkStateChanged(NetworkMonitor.ReachabilityStatus reachabilityStatus, boolean connected) {
        Intrinsics.checkParameterIsNotNull(reachabilityStatus, "networkState");
        // connected becomes the caller flag. After media starts, the caller waits for the peer and the
        // callee registers.
        ThreadsKt.thread(true, false, null, null, -1, new InitCallAction(this, connected, reachabilityStatus));
    }

    @Override
    public void sendStop(Function0<Unit> cb) {
        try {
            Intrinsics.checkParameterIsNotNull(cb, "cb");
            JSONObject message = new JSONObject();
            message.put("_prefix", "message:");
            message.put("_id", "stop");
            // cb runs right after the emit, without waiting for the server's ack, which goes to
            // the no-op listener.
            getSocket().emit("message:stop", message, NoOpListener.INSTANCE);
            cb.invoke();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String getEndpointPath() {
        return "/";
    }

    @Override
    public void release(Function0<Unit> done) {
        Intrinsics.checkParameterIsNotNull(done, "done");
        // released is set first, so ICE completions that arrive during teardown send no SDP. Then
        // the signaler's sessions, the screen share peers and finally this peer are released, and
        // done is passed to the base release.
        this.released = true;
        Log.d("FINISH_DBG", "One2One release");
        Log.d("FINISH_DBG", "One2One release play.disconnect");
        this.signaler.closeAll();
        Log.d("FINISH_DBG", "One2One release desktopSharing.disconnect");
        this.screenShare.closeAll();
        Log.d("FINISH_DBG", "One2One release this.disconnect");
        super.release(done);
    }

    public final void setTargetName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.targetName = name;
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    @Override
    public CallState getCallState() {
        return this.callStatus;
    }

    public final DesktopSharingManager getScreenShare() {
        return this.screenShare;
    }

    public final String getTargetName() {
        return this.targetName;
    }

    @Override
    public CameraController getCameraController() {
        return getLocalMedia();
    }

    @Override
    public void startCall() {
        // With auto-answer the call accepts at once (Connecting, acceptCall, sound stopped) and no
        // dialog is posted.
        if (getConfig().isAutoAnswer()) {
            setCallStatus(CallState.Connecting);
            sendAcceptCall();
            SoundPlayer.instance.stop();
            return;
        }
        // ConnectingAction accepts and RejectCallAction declines; the dialog shows targetName,
        // which may still be empty.
        AppEventBus.post(new ConfirmDialog(this.targetName, new ConnectingAction(this), new RejectCallAction(this)));
    }

    @Override
    public List<RemoteMedia> getRenderers() {
        RtcPeer peerSession;
        RemoteMedia renderSession;
        // Prefer the shared screen's peer, then the passive video peer, then this call itself
        if ((!this.screenShare.isReceiving() || (peerSession = this.screenShare.getCurrentPeer()) == null)
                && (peerSession = this.signaler.getPeerSession()) == null) {
            // Example: screen share not receiving and no signaler peer means this call's own
            // render session is used. A receiving share with a current peer wins over the signaler
            // peer.
            renderSession = getRenderSession();
        } else {
            renderSession = peerSession.getRenderSession();
        }
        // The result always has exactly one renderer.
        return kotlin.collections.CollectionsKt.listOf(renderSession);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        super.onAddStream(mediaStream);
        // A remote stream arriving on this peer marks the call as connected; the role chosen so
        // far is posted first.
        AppEventBus.post(new DecidedCallSide(this.role));
        if (getConfig().shouldToggleVideoOnConnect()) {
            getLocalMedia().setVideoEnabled(true);
            getLocalMedia().toggleVideo();
        }
        // The initial message goes out as the user's own chat message only when it is not blank.
        if (!kotlin.text.StringsKt.isBlank((CharSequence) getConfig().getInitialMessage())) {
            AppEventBus.post(new SendChatMessage(ChatMessage.factory.createMyMessage(getConfig().getInitialMessage(), null)));
        }
        getRenderSession().attachStream(mediaStream);
        SoundPlayer.instance.stop();
        // InCall is posted after the stream is attached and ringing has stopped, and CallStarted
        // follows it.
        setCallStatus(CallState.InCall);
        AppEventBus.post(new CallStarted());
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        PeerConnection peerConnection = getPeerConnection();
        if (peerConnection != null) {
            // Setting the local description starts ICE gathering; the SDP is sent from
            // onIceGatheringChange, not from here.
            peerConnection.setLocalDescription(this, sessionDescription);
        }
        registerSocket(getSocket().currentSocket());
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        try {
            SessionDescription answerDescription;
            SessionDescription callDescription;
            JSONObject message;
            super.onIceGatheringChange(state);
            // Waiting for COMPLETE means the SDP already carries every gathered candidate; after
            // release nothing is sent.
            if (!this.released && state == PeerConnection.IceGatheringState.COMPLETE) {
                if (this.pendingAnswer) {
                    // The answer is sent only once: the flag is cleared before the emit, and the
                    // return skips the call or call_response message for this gathering.
                    this.pendingAnswer = false;
                    SocketManager socket = getSocket();
                    message = new JSONObject();
                    message.put("_prefix", "message:");
                    message.put("_id", "sdpAnswer");
                    message.put("_from", getConfig().getUserName());
                    message.put("_to", getConfig().getPeerName());
                    PeerConnection peerConnection = getPeerConnection();
                    // _sdp is null when there is no peer connection or no local description.
                    message.put("_sdp", (peerConnection == null || (answerDescription = peerConnection.getLocalDescription()) == null) ? null : answerDescription.description);
                    message.put("_userAgent", DeviceInfo.instance.getUserAgent());
                    socket.emit("message:sdpAnswer", message);
                    return;
                }
                // Example: role CALLER emits message:call and CALLEE emits message:call_response,
                // because the event name is the id with the message: prefix.
                String messageId = this.role == CallRole.CALLER ? "call" : "call_response";
                message = new JSONObject();
                message.put("_prefix", "message:");
                message.put("_id", messageId);
                PeerConnection peerConnection = getPeerConnection();
                message.put("_sdp", (peerConnection == null || (callDescription = peerConnection.getLocalDescription()) == null) ? null : callDescription.description);
                message.put("_from", getConfig().getUserName());
                message.put("_to", getConfig().getPeerName());
                getSocket().emit("message:" + messageId, message);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Static bridges through which the handler and action classes reach private members of this
     * call.
     */
    public static final void accessApplyMediaStatus(OneToOneCall oneToOneCall, JSONObject status) {
        oneToOneCall.applyMediaStatus(status);
    }

    public static final void accessCreateOffer(OneToOneCall oneToOneCall) {
        oneToOneCall.createOfferWithCurrentFlags();
    }

    public static final CallState accessGetCallStatus(OneToOneCall oneToOneCall) {
        return oneToOneCall.callStatus;
    }

    public static final void accessSendAcceptCall(OneToOneCall oneToOneCall) {
        oneToOneCall.sendAcceptCall();
    }

    public static final void accessSendCalleeRejected(OneToOneCall oneToOneCall) {
        oneToOneCall.sendCalleeRejected();
    }

    public static final void accessSendRegister(OneToOneCall oneToOneCall, NetworkMonitor.ReachabilityStatus reachabilityStatus) {
        oneToOneCall.sendRegister(reachabilityStatus);
    }

    public static final void accessSendSessionStatus(OneToOneCall oneToOneCall) {
        oneToOneCall.sendSessionStatus();
    }

    public static final void accessSetCallStatus(OneToOneCall oneToOneCall, CallState callState) {
        oneToOneCall.setCallStatus(callState);
    }

    public static final void accessSetPeerOnWiFi(OneToOneCall oneToOneCall, boolean onWiFi) {
        oneToOneCall.peerOnWiFi = onWiFi;
    }

    public static final void accessSetPendingAnswer(OneToOneCall oneToOneCall, boolean pendingAnswer) {
        oneToOneCall.pendingAnswer = pendingAnswer;
    }

    public static final void accessSetRole(OneToOneCall oneToOneCall, CallRole callRole) {
        oneToOneCall.role = callRole;
    }

    /**
     * Rethrows the Throwable unchanged; the unchecked cast to T lets checked exceptions such as
     * JSONException escape methods that declare none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
