// Stand-in for Google WebRTC (org.webrtc), which no registry serves: one ICE candidate line and the
// media section it belongs to.
package org.webrtc;

public class IceCandidate {
    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
    }
}
