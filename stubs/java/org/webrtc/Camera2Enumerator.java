// Stand-in for Google WebRTC (org.webrtc), which no registry serves: lists the stand-in's back and front
// camera under camera2 ids ("0", "1") and makes Camera2Capturers for them.
package org.webrtc;

import android.content.Context;

import java.util.List;

public class Camera2Enumerator implements CameraEnumerator {
    private final Context context;

    public Camera2Enumerator(Context context) {
        this.context = context;
    }

    static int indexOf(String deviceName) {
        for (int i = 0; i < CameraDevices.COUNT; i++) {
            if (String.valueOf(i).equals(deviceName)) return i;
        }
        return -1;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[CameraDevices.COUNT];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(i);
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        int index = indexOf(deviceName);
        return index >= 0 && CameraDevices.isFront(index);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        int index = indexOf(deviceName);
        return index >= 0 && !CameraDevices.isFront(index);
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        return CameraDevices.formats(indexOf(deviceName));
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera2Capturer(context, deviceName, eventsHandler);
    }
}
