// Stand-in for Google WebRTC (org.webrtc), which no registry serves: one video frame, a buffer with a
// rotation and a capture time. The stand-in's buffers hold a plain colour (ColorBuffer).
package org.webrtc;

public class VideoFrame {
    /** The image of a frame, before rotation. */
    interface Buffer {
        int getWidth();

        int getHeight();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    Buffer getBuffer() {
        return buffer;
    }

    /** Clockwise rotation in degrees (0, 90, 180, 270) to apply when showing the buffer. */
    int getRotation() {
        return rotation;
    }

    long getTimestampNs() {
        return timestampNs;
    }

    int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }
}
