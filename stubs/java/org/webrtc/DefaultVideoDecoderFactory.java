// Stand-in for Google WebRTC (org.webrtc), which no registry serves: names the video codecs this side
// can receive (VP8, VP9, H264).
package org.webrtc;

import java.util.Arrays;
import java.util.List;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }

    boolean canDecode(String codecName) {
        List<String> names = Arrays.asList("VP8", "VP9", "H264");
        return names.contains(codecName);
    }
}
