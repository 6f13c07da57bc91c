// Stand-in for Google WebRTC (org.webrtc), which no registry serves: the stand-in's frame image, a
// plain ARGB colour of a given size (no pixels are captured or decoded).
package org.webrtc;

final class ColorBuffer implements VideoFrame.Buffer {
    static final int BLACK = 0xFF000000;

    final int width;
    final int height;
    final int color;

    ColorBuffer(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Colour of any frame: black for buffers that are not ColorBuffers. */
    static int colorOf(VideoFrame frame) {
        VideoFrame.Buffer buffer = frame.getBuffer();
        return buffer instanceof ColorBuffer ? ((ColorBuffer) buffer).color : BLACK;
    }
}
