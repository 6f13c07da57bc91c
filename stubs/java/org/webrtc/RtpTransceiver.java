// Stand-in for Google WebRTC (org.webrtc), which no registry serves: the media section a remote track
// arrived in, with its receiver.
package org.webrtc;

public class RtpTransceiver {
    private final RtpReceiver receiver;

    RtpTransceiver(RtpReceiver receiver) {
        this.receiver = receiver;
    }

    RtpReceiver getReceiver() {
        return receiver;
    }
}
