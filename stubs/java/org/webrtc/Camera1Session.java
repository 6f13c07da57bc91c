// Stand-in for Google WebRTC (org.webrtc), which no registry serves: an open android.hardware.Camera
// (fields camera and captureFormat, which callers read by reflection, e.g. to drive the torch).
package org.webrtc;

import android.hardware.Camera;

final class Camera1Session {
    private final Camera camera;
    private final CameraEnumerationAndroid.CaptureFormat captureFormat;

    Camera1Session(int index, CameraEnumerationAndroid.CaptureFormat format) {
        camera = Camera.open(index);
        if (camera == null) throw new IllegalStateException("android.hardware.Camera.open(" + index + ") returned null");
        captureFormat = format;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(format.width, format.height);
        parameters.setPreviewFpsRange(format.framerate.min, format.framerate.max);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    void stop() {
        camera.stopPreview();
        camera.release();
    }
}
