// Stand-in for Google WebRTC (org.webrtc), which no registry serves: names the video codecs this side
// can send (VP8, VP9, H264, H264 in high profile when asked); offers and answers list them.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class DefaultVideoEncoderFactory {
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.enableH264HighProfile = enableH264HighProfile;
    }

    /** Codec names, each with its fmtp parameters after a space (or none). */
    List<String> codecs() {
        List<String> codecs = new ArrayList<>();
        codecs.add("VP8");
        codecs.add("VP9");
        if (enableH264HighProfile) {
            codecs.add("H264 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=640c1f");
        }
        codecs.add("H264 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f");
        return codecs;
    }
}
