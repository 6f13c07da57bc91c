// Stand-in for Google WebRTC (org.webrtc), which no registry serves: lists the stand-in's back and front
// camera under android.hardware.Camera names and makes Camera1Capturers for them.
package org.webrtc;

public class Camera1Enumerator extends ListedCameraEnumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    String deviceName(int index) {
        return "Camera " + index + ", Facing " + (CameraDevices.isFront(index) ? "front" : "back")
                + ", Orientation " + CameraDevices.orientation(index);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera1Capturer(deviceName, eventsHandler, captureToTexture);
    }
}
