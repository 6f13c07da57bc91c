// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves: a
// view holding a StreetViewPanorama. getStreetViewPanoramaAsync hands it over from the main looper
// once onCreate has run. It draws a plain sky over plain ground, the horizon moved by the camera's tilt,
// and a finger drag turns the camera while panning gestures are enabled.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.util.ArrayList;
import java.util.List;

public class StreetViewPanoramaView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.gms.maps.StreetViewPanoramaView.state";
    private static final int SKY_COLOR = 0xFF9CC8F0;
    private static final int GROUND_COLOR = 0xFF8F9779;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStreetViewPanoramaReadyCallback> waiting = new ArrayList<>();
    private final Paint groundPaint = new Paint();
    private StreetViewPanorama panorama;
    private float lastX;
    private float lastY;

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        groundPaint.setColor(GROUND_COLOR);
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        waiting.add(callback);
        handOver();
    }

    private void handOver() {
        if (panorama == null) return;
        final StreetViewPanorama ready = panorama;
        for (final OnStreetViewPanoramaReadyCallback callback : waiting) {
            mainHandler.post(() -> {
                if (panorama == ready) callback.onStreetViewPanoramaReady(ready);
            });
        }
        waiting.clear();
    }

    /** Makes the panorama, at the position and camera saved by onSaveInstanceState if there are some. */
    public void onCreate(Bundle savedInstanceState) {
        if (panorama == null) panorama = new StreetViewPanorama(this);
        double[] state = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (state != null) {
            panorama.setPosition(new LatLng(state[0], state[1]));
            panorama.animateTo(new StreetViewPanoramaCamera((float) state[2], (float) state[3], (float) state[4]), 0);
        }
        handOver();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || panorama == null || panorama.getLocation() == null) return;
        LatLng position = panorama.getLocation().position;
        StreetViewPanoramaCamera camera = panorama.getPanoramaCamera();
        outState.putDoubleArray(STATE_KEY, new double[]{position.latitude, position.longitude, camera.zoom, camera.tilt, camera.bearing});
    }

    /** The stand-in's panorama runs no rendering or loading of its own, so there is nothing to resume. */
    public void onResume() {
        invalidate();
    }

    /** See onResume: there is nothing to pause. */
    public void onPause() {
    }

    /** Drops the panorama; callbacks not yet delivered are dropped with it. */
    public void onDestroy() {
        panorama = null;
        waiting.clear();
        invalidate();
    }

    /** The stand-in keeps no imagery or caches, so there is nothing to free. */
    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(SKY_COLOR);
        float tilt = panorama == null ? 0f : panorama.getPanoramaCamera().tilt;
        // Looking up (positive tilt) lowers the horizon; at +-90 degrees it leaves the view.
        float horizon = getHeight() / 2f * (1f + tilt / 90f);
        canvas.drawRect(0, horizon, getWidth(), getHeight(), groundPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (panorama == null || !panorama.isPanningGesturesEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the picture to the left turns the camera to the right; a full width is 90 degrees.
                float degreesPerPixel = getWidth() > 0 ? 90f / getWidth() : 0f;
                panorama.pan((lastX - event.getX()) * degreesPerPixel, (event.getY() - lastY) * degreesPerPixel);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
