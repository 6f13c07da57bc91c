// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a capturer for camera2 ids.
package org.webrtc;

import android.content.Context;

public class Camera2Capturer extends CameraCapturer {
    Camera2Capturer(Context context, String cameraName, CameraEventsHandler eventsHandler) {
        super(cameraName, eventsHandler, new Camera2Enumerator(context));
    }

    @Override
    Object openSession(Context context, int index, CameraEnumerationAndroid.CaptureFormat format) {
        return new Camera2Session(context, String.valueOf(index), format);
    }

    @Override
    void closeSession(Object session) {
        // A Camera2Session opens no device (see there), so closing it releases nothing.
    }
}
