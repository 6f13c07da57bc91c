/*
 * Timer task that RtcPeer.onIceCandidate schedules three seconds after the latest local candidate.
 * If the peer's stored gathering state is anything but COMPLETE, including null, it passes
 * COMPLETE to the peer's own handler, which logs the state and stores it.
 */
package com.syrorix.framework.rtc;

import java.util.TimerTask;

import com.syrorix.framework.network.DeviceInfo;

import org.webrtc.PeerConnection;

// Forces ICE gathering to complete when no further candidate arrives in time.
public final class CandidateTimeoutTask extends TimerTask {
    final RtcPeer peer;

    public CandidateTimeoutTask(RtcPeer rtcPeer) {
        super();
        this.peer = rtcPeer;
    }

    @Override
    public void run() {
        if (RtcPeer.getGatheringState(this.peer) != PeerConnection.IceGatheringState.COMPLETE) {
            DeviceInfo.Companion.logDebug("*** RtcPeer NOT CHANGE COMPLETE. call onIceGatheringChange(COMPLETE)");
            this.peer.onIceGatheringChange(PeerConnection.IceGatheringState.COMPLETE);
        }
    }
}
