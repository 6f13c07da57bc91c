// Stand-in for Google WebRTC (org.webrtc), which no registry serves: only its FrameListener is used
// (SurfaceViewRenderer.addFrameListener hands it the next frame as a Bitmap).
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private EglRenderer() {
    }
}
