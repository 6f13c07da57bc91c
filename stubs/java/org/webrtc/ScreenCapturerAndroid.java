// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a screen capturer for a granted
// MediaProjection. It delivers plain-colour frames of the requested size; stopping it ends the
// projection, which the projection callback hears as onStop.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

/**
 * Instead of capturing the screen, it sends plain-colour frames of the requested size to the
 * observer on the helper's thread. It never uses the permission Intent or the application context,
 * unlike WebRTC, which starts a MediaProjection from that Intent.
 */
public class ScreenCapturerAndroid implements VideoCapturer {
    private static final int SCREEN_COLOR = 0xFFECEFF1;

    private final Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private CapturerObserver capturerObserver;
    private FrameTicker ticker;
    private boolean capturing;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver observer) {
        capturerObserver = observer;
        ticker = new FrameTicker(surfaceTextureHelper.handler);
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (ticker == null) throw new IllegalStateException("ScreenCapturerAndroid must be initialized before startCapture.");
        capturing = true;
        capturerObserver.onCapturerStarted(true);
        ticker.start(width, height, 0, SCREEN_COLOR, framerate, capturerObserver::onFrameCaptured);
    }

    @Override
    public synchronized void stopCapture() {
        if (!capturing) return;
        capturing = false;
        ticker.stop();
        capturerObserver.onCapturerStopped();
        if (mediaProjectionCallback != null) {
            new Handler(Looper.getMainLooper()).post(mediaProjectionCallback::onStop);
        }
    }

    @Override
    public synchronized void dispose() {
        if (ticker != null) ticker.stop();
        capturing = false;
    }
}
