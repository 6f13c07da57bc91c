// Stand-in for Google WebRTC (org.webrtc), which no registry serves: receives one remote track.
package org.webrtc;

public class RtpReceiver {
    RtpReceiver() {
    }
}
