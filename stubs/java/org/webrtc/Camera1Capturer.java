// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a capturer on android.hardware.Camera.
package org.webrtc;

import android.content.Context;

public class Camera1Capturer extends CameraCapturer {
    Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
        super(cameraName, eventsHandler, new Camera1Enumerator(captureToTexture));
    }

    @Override
    Object openSession(Context context, int index, CameraEnumerationAndroid.CaptureFormat format) {
        return new Camera1Session(index, format);
    }

    @Override
    void closeSession(Object session) {
        ((Camera1Session) session).stop();
    }
}
