// Stand-in for Google WebRTC (org.webrtc), which no registry serves: takes frames from a capturer (or
// from the network for remote tracks), scales and thins them to the adapted format, and hands them to
// the tracks made from it.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource {
    final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    final boolean isScreencast;
    private volatile boolean started;
    private volatile boolean disposed;
    private int maxWidth;
    private int maxHeight;
    private int maxFps;
    private long lastFrameNs;
    /** Rotated size and rate of the frames last handed on, for the SDP (0 until the first frame). */
    volatile int outWidth;
    volatile int outHeight;
    volatile int outFps;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            started = success;
        }

        @Override
        public void onCapturerStopped() {
            started = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (started && !disposed) deliver(frame);
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    /**
     * Frames larger than width x height (in either orientation) are scaled down to fit, keeping
     * their aspect ratio; frames coming faster than fps are dropped.
     */
    public synchronized void adaptOutputFormat(int width, int height, int fps) {
        maxWidth = Math.max(width, height);
        maxHeight = Math.min(width, height);
        maxFps = fps;
    }

    private void deliver(VideoFrame frame) {
        synchronized (this) {
            long now = frame.getTimestampNs();
            // A little slack, so a capturer running at exactly the adapted rate keeps every frame.
            if (maxFps > 0 && lastFrameNs != 0 && now - lastFrameNs < 900_000_000L / maxFps) return;
            if (lastFrameNs != 0 && now > lastFrameNs) outFps = (int) Math.round(1e9 / (now - lastFrameNs));
            lastFrameNs = now;
            VideoFrame.Buffer buffer = frame.getBuffer();
            int longSide = Math.max(buffer.getWidth(), buffer.getHeight());
            int shortSide = Math.min(buffer.getWidth(), buffer.getHeight());
            if (maxWidth > 0 && (longSide > maxWidth || shortSide > maxHeight)) {
                double scale = Math.min(maxWidth / (double) longSide, maxHeight / (double) shortSide);
                int width = Math.max(1, (int) Math.round(buffer.getWidth() * scale));
                int height = Math.max(1, (int) Math.round(buffer.getHeight() * scale));
                frame = new VideoFrame(new ColorBuffer(width, height, ColorBuffer.colorOf(frame)),
                        frame.getRotation(), now);
            }
            outWidth = frame.getRotatedWidth();
            outHeight = frame.getRotatedHeight();
        }
        for (VideoTrack track : tracks) {
            track.deliver(frame);
        }
    }

    public void dispose() {
        disposed = true;
        started = false;
    }
}
