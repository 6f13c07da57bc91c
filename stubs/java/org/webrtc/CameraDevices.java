// Stand-in for Google WebRTC (org.webrtc), which no registry serves: the stand-in's two cameras, a back
// camera (index 0) and a front camera (index 1), with their capture formats. Both enumerators list them.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CameraDevices {
    static final int COUNT = 2;

    private static final int[][] BACK_SIZES = {{1920, 1080}, {1280, 720}, {640, 480}, {320, 240}};
    private static final int[][] FRONT_SIZES = {{1280, 720}, {640, 480}, {320, 240}};

    private CameraDevices() {
    }

    static boolean isFront(int index) {
        return index == 1;
    }

    /** Sensor orientation: how far frames must be turned clockwise to stand upright. */
    static int orientation(int index) {
        return isFront(index) ? 270 : 90;
    }

    /** The plain colour of the camera's frames. */
    static int color(int index) {
        return isFront(index) ? 0xFF5B8DB8 : 0xFF6B8E4E;
    }

    static List<CameraEnumerationAndroid.CaptureFormat> formats(int index) {
        if (index < 0 || index >= COUNT) return Collections.emptyList();
        List<CameraEnumerationAndroid.CaptureFormat> formats = new ArrayList<>();
        for (int[] size : isFront(index) ? FRONT_SIZES : BACK_SIZES) {
            formats.add(new CameraEnumerationAndroid.CaptureFormat(size[0], size[1],
                    new CameraEnumerationAndroid.CaptureFormat.FramerateRange(15000, 30000)));
        }
        return formats;
    }

    /** The supported format closest to the requested size, with the range closest to fps. */
    static CameraEnumerationAndroid.CaptureFormat choose(int index, int width, int height, int fps) {
        List<CameraEnumerationAndroid.CaptureFormat> formats = formats(index);
        List<Size> sizes = new ArrayList<>();
        List<CameraEnumerationAndroid.CaptureFormat.FramerateRange> ranges = new ArrayList<>();
        for (CameraEnumerationAndroid.CaptureFormat format : formats) {
            sizes.add(new Size(format.width, format.height));
            ranges.add(format.framerate);
        }
        Size size = CameraEnumerationAndroid.getClosestSupportedSize(sizes, width, height);
        CameraEnumerationAndroid.CaptureFormat.FramerateRange range =
                CameraEnumerationAndroid.getClosestSupportedFramerateRange(ranges, fps);
        return new CameraEnumerationAndroid.CaptureFormat(size.width, size.height, range);
    }
}
