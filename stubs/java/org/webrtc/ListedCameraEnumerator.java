// Stand-in for Google WebRTC (org.webrtc), which no registry serves: what both camera enumerators share —
// the stand-in's back and front camera (CameraDevices), each known by the name the enumerator gives it.
package org.webrtc;

import java.util.List;

abstract class ListedCameraEnumerator implements CameraEnumerator {
    /** The name of camera [index] in this enumerator's API. */
    abstract String deviceName(int index);

    private int indexOf(String deviceName) {
        for (int i = 0; i < CameraDevices.COUNT; i++) {
            if (deviceName(i).equals(deviceName)) return i;
        }
        return -1;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[CameraDevices.COUNT];
        for (int i = 0; i < names.length; i++) names[i] = deviceName(i);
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
}
