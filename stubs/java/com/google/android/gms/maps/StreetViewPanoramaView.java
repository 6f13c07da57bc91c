// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves: a
// view holding a StreetViewPanorama. getStreetViewPanoramaAsync hands it over from the main looper
// once onCreate has run. It draws a plain sky over plain ground, the horizon moved by the camera's tilt,
// and a finger drag turns the camera while panning gestures are enabled.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class StreetViewPanoramaView extends HandOverView<StreetViewPanorama, OnStreetViewPanoramaReadyCallback> {
    private static final String STATE_KEY = "com.google.android.gms.maps.StreetViewPanoramaView.state";
    private static final int SKY_COLOR = 0xFF9CC8F0;
    private static final int GROUND_COLOR = 0xFF8F9779;

    private final Paint groundPaint = new Paint();
    private float lastX;
    private float lastY;

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        groundPaint.setColor(GROUND_COLOR);
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        whenReady(callback);
    }

    @Override
    void deliver(OnStreetViewPanoramaReadyCallback callback, StreetViewPanorama ready) {
        callback.onStreetViewPanoramaReady(ready);
    }

    /** Makes the panorama, at the position and camera saved by onSaveInstanceState if there are some. */
    public void onCreate(Bundle savedInstanceState) {
        if (held == null) held = new StreetViewPanorama(this);
        double[] state = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (state != null) {
            held.setPosition(new LatLng(state[0], state[1]));
            held.animateTo(new StreetViewPanoramaCamera((float) state[2], (float) state[3], (float) state[4]), 0);
        }
        handOver();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || held == null || held.getLocation() == null) return;
        LatLng position = held.getLocation().position;
        StreetViewPanoramaCamera camera = held.getPanoramaCamera();
        outState.putDoubleArray(STATE_KEY, new double[]{position.latitude, position.longitude, camera.zoom, camera.tilt, camera.bearing});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(SKY_COLOR);
        float tilt = held == null ? 0f : held.getPanoramaCamera().tilt;
        // Looking up (positive tilt) lowers the horizon; at +-90 degrees it leaves the view.
        float horizon = getHeight() / 2f * (1f + tilt / 90f);
        canvas.drawRect(0, horizon, getWidth(), getHeight(), groundPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (held == null || !held.isPanningGesturesEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the picture to the left turns the camera to the right; a full width is 90 degrees.
                float degreesPerPixel = getWidth() > 0 ? 90f / getWidth() : 0f;
                held.pan((lastX - event.getX()) * degreesPerPixel, (event.getY() - lastY) * degreesPerPixel);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return true;
        }
    }
}
