// Stand-in for Google WebRTC (org.webrtc), which no registry serves: owns the thread on which a
// capturer delivers its frames (no SurfaceTexture is made).
package org.webrtc;

import java.util.concurrent.ScheduledExecutorService;

public class SurfaceTextureHelper {
    final ScheduledExecutorService handler;

    private SurfaceTextureHelper(String threadName) {
        handler = FrameTicker.thread(threadName);
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    /** Ends the thread once its queued work is done; it may be called from that thread. */
    public void dispose() {
        handler.shutdown();
    }
}
