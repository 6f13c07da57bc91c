// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a camera2 session (fields
// cameraManager, cameraId and captureFormat, which callers read by reflection, e.g. for the torch).
// The stand-in opens no camera2 device; it holds the manager so the torch can be set through it.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraManager;

final class Camera2Session {
    private final CameraManager cameraManager;
    private final String cameraId;
    private final CameraEnumerationAndroid.CaptureFormat captureFormat;

    Camera2Session(Context context, String cameraId, CameraEnumerationAndroid.CaptureFormat format) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.cameraId = cameraId;
        this.captureFormat = format;
    }
}
