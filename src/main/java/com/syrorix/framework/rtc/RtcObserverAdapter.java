/*
 * Base WebRTC observer for both SDP results and peer connection events, holding one socket manager
 * for reports. Most callbacks only write a debug line through DeviceInfo; onAddTrack,
 * onConnectionChange and onTrack have empty bodies. ICE connection state changes are also emitted
 * to the server as an error report. RtcPeer extends it, calls these versions first from its
 * gathering and candidate overrides, and passes itself as observer to the connection and to its
 * create and set-remote-description calls.
 */
package com.syrorix.framework.rtc;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CalledByNative;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import com.syrorix.framework.network.DeviceInfo;
import com.syrorix.framework.socket.SocketManager;

import kotlin.jvm.internal.Intrinsics;

public class RtcObserverAdapter implements SdpObserver, PeerConnection.Observer {
    /**
     * Set once in the constructor; in this class only onIceConnectionChange emits on it, and
     * getSocket exposes it to subclasses and callers.
     */
    private final SocketManager socket;

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onSignalingChange: " + signalingState);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onAddStream");
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
    }

    /**
     * Marked as called from native code; the empty body means peer connection state changes get no
     * handling here.
     */
    @Override
    @CalledByNative("Observer")
    public void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
    }

    @Override
    public void onCreateFailure(String error) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: SdpObserver#onCreateFailure: " + error);
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: SdpObserver#onCreateSuccess");
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onDataChannel");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onIceCandidate");
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onIceCandidatesRemoved");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onIceConnectionChange: " + newState);
        // Builds {_prefix: "report:", _id: "error:", _data: {text: "onIceConnectionStateChange",
        // body: newState}, _ECODE: "JSLOG"} and emits it under the "report:error" event on every
        // ICE connection state change.
        try {
            JSONObject report = new JSONObject();
            report.put("_prefix", "report:");
            report.put("_id", "error:");
            JSONObject data = new JSONObject();
            data.put("text", "onIceConnectionStateChange");
            data.put("body", newState);
            report.put("_data", data);
            report.put("_ECODE", "JSLOG");
            this.socket.emit("report:error", report);
        } catch (JSONException e) {
            // org.json put throws only for a null key or a non-finite number, and none occurs with
            // these fixed keys and values, so this wrap is not expected to run.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onIceConnectionReceivingChange: " + receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onIceGatheringChange: " + newState);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onRemoveStream");
    }

    @Override
    public void onRenegotiationNeeded() {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: PeerConnection.Observer#onRenegotiationNeeded");
    }

    @Override
    public void onSetFailure(String error) {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: SdpObserver#onSetFailure: " + error);
    }

    @Override
    public void onSetSuccess() {
        DeviceInfo.Companion.logDebug("RtcObserverAdapter: SdpObserver#onSetSuccess");
    }

    /**
     * Also native-called and empty; transceiver events get no handling in this adapter.
     */
    @Override
    @CalledByNative("Observer")
    public void onTrack(RtpTransceiver rtpTransceiver) {
    }

    public final SocketManager getSocket() {
        return this.socket;
    }

    public RtcObserverAdapter(SocketManager socketManager) {
        Intrinsics.checkParameterIsNotNull(socketManager, "socket");
        this.socket = socketManager;
    }
}
