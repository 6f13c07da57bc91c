// Stand-in for Google WebRTC (org.webrtc), which no registry serves: capture formats and the choice of
// the closest supported size and frame-rate range.
package org.webrtc;

import java.util.List;

public class CameraEnumerationAndroid {
    public static class CaptureFormat {
        /** Frame rates in frames per second times 1000 (30 fps is 30000). */
        public static class FramerateRange {
            int min;
            public int max;

            FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }
        }

        public final int width;
        public final int height;
        public final FramerateRange framerate;

        CaptureFormat(int width, int height, FramerateRange framerate) {
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }
    }

    /** The size whose width and height differ least (in sum) from the requested ones. */
    public static Size getClosestSupportedSize(List<Size> supportedSizes, int requestedWidth, int requestedHeight) {
        Size best = null;
        for (Size size : supportedSizes) {
            if (best == null || distance(size, requestedWidth, requestedHeight) < distance(best, requestedWidth, requestedHeight)) {
                best = size;
            }
        }
        return best;
    }

    private static int distance(Size size, int width, int height) {
        return Math.abs(size.width - width) + Math.abs(size.height - height);
    }

    /**
     * requestedFps is in frames per second. A range that holds it wins (the narrowest one);
     * otherwise the range whose nearer end is closest.
     */
    public static CaptureFormat.FramerateRange getClosestSupportedFramerateRange(
            List<CaptureFormat.FramerateRange> supportedFramerates, int requestedFps) {
        int wanted = requestedFps * 1000;
        CaptureFormat.FramerateRange best = null;
        long bestScore = Long.MAX_VALUE;
        for (CaptureFormat.FramerateRange range : supportedFramerates) {
            long score = wanted >= range.min && wanted <= range.max
                    ? range.max - range.min
                    : 1_000_000L + Math.min(Math.abs(range.min - wanted), Math.abs(range.max - wanted));
            if (score < bestScore) {
                best = range;
                bestScore = score;
            }
        }
        return best;
    }
}
