// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a camera capturer with camera
// switching and camera events.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /** Moves to the next camera of the enumerator's list (wrapping round). */
    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
