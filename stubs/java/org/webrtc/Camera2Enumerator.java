// Stand-in for Google WebRTC (org.webrtc), which no registry serves: lists the stand-in's back and front
// camera under camera2 ids ("0", "1") and makes Camera2Capturers for them.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends ListedCameraEnumerator {
    private final Context context;

    public Camera2Enumerator(Context context) {
        this.context = context;
    }

    @Override
    String deviceName(int index) {
        return String.valueOf(index);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera2Capturer(context, deviceName, eventsHandler);
    }
}
