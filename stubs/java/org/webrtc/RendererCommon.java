// Stand-in for Google WebRTC (org.webrtc), which no registry serves: renderer scaling types and events.
package org.webrtc;

public class RendererCommon {
    /** How a frame is laid into a view of another aspect ratio. */
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /** Reported by SurfaceViewRenderer from the thread that delivers frames. */
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
