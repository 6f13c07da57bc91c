// Stand-in for Google WebRTC (org.webrtc), which no registry serves: the stand-in's frame clock. It
// hands a plain-colour frame to a sink at a fixed rate on one thread, in place of a camera, a screen
// or a video decoder.
package org.webrtc;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

final class FrameTicker {
    /** Cameras and screens of the stand-in deliver at most this many frames a second. */
    static final int MAX_FPS = 30;

    private final ScheduledExecutorService executor;
    private ScheduledFuture<?> task;

    FrameTicker(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /** A single daemon thread with the given name. */
    static ScheduledExecutorService thread(final String name) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
        return executor;
    }

    /** Replaces any running schedule; fps is clamped to 1..MAX_FPS. */
    synchronized void start(final int width, final int height, final int rotation, final int color, int fps,
                            final VideoSink target) {
        stop();
        if (executor.isShutdown()) return;
        long periodUs = 1_000_000L / Math.max(1, Math.min(fps, MAX_FPS));
        task = executor.scheduleAtFixedRate(() -> {
            try {
                target.onFrame(new VideoFrame(new ColorBuffer(width, height, color), rotation, System.nanoTime()));
            } catch (Throwable thrown) {
                // A failing receiver must not end the schedule (the executor would drop it silently).
                Logger.getLogger("org.webrtc").log(Level.WARNING, "frame receiver failed", thrown);
            }
        }, 0, periodUs, TimeUnit.MICROSECONDS);
    }

    synchronized void stop() {
        if (task != null) task.cancel(false);
        task = null;
    }
}
