// Stand-in for Google WebRTC (org.webrtc), which no registry serves: renderer scaling types and events.
package org.webrtc;

public class RendererCommon {
    /** How a frame is laid into a view of another aspect ratio. */
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    /** Only the type is used (SurfaceViewRenderer.init takes one); the stand-in reports no renderer events. */
    public interface RendererEvents {
    }
}
