// Stand-in for Google WebRTC (org.webrtc), which no registry serves: lists the stand-in's back and front
// camera under android.hardware.Camera names and makes Camera1Capturers for them.
package org.webrtc;

import java.util.List;

public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    static String deviceName(int index) {
        return "Camera " + index + ", Facing " + (CameraDevices.isFront(index) ? "front" : "back")
                + ", Orientation " + CameraDevices.orientation(index);
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[CameraDevices.COUNT];
        for (int i = 0; i < names.length; i++) names[i] = deviceName(i);
        return names;
    }

    static int indexOf(String deviceName) {
        for (int i = 0; i < CameraDevices.COUNT; i++) {
            if (deviceName(i).equals(deviceName)) return i;
        }
        return -1;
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
        return new Camera1Capturer(deviceName, eventsHandler, captureToTexture);
    }
}
