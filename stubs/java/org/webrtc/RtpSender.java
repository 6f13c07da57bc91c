// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a local track added to a
// PeerConnection, with the ids of the streams it belongs to.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpSender {
    private final MediaStreamTrack track;
    final List<String> streamIds;

    RtpSender(MediaStreamTrack track, List<String> streamIds) {
        this.track = track;
        this.streamIds = new ArrayList<>(streamIds);
    }

    MediaStreamTrack track() {
        return track;
    }
}
