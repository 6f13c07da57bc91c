// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves: a
// view holding a GoogleMap. getMapAsync hands the map over from the main looper once onCreate has run.
// It draws a plain land colour with the markers as dots; a tap is a map click, a drag pans the map (or
// drags a draggable marker it starts on), and the camera-idle listener hears when a pan ends.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends HandOverView<GoogleMap, OnMapReadyCallback> {
    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.camera";
    private static final int LAND_COLOR = 0xFFE5E3DF;
    private static final int MARKER_COLOR = 0xFFEA4335;

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean moving;
    private Marker dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(MARKER_COLOR);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        whenReady(callback);
    }

    @Override
    void deliver(OnMapReadyCallback callback, GoogleMap ready) {
        callback.onMapReady(ready);
    }

    /** Makes the map, at the camera saved by onSaveInstanceState if there is one. */
    public void onCreate(Bundle savedInstanceState) {
        if (held == null) held = new GoogleMap(this);
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (camera != null) {
            held.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                    new LatLng(camera[0], camera[1]), (float) camera[2])));
        }
        handOver();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null || held == null) return;
        CameraPosition camera = held.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(LAND_COLOR);
        if (held == null) return;
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Marker marker : held.markers) {
            float[] at = held.toScreen(marker.getPosition());
            canvas.drawCircle(getWidth() / 2f + at[0], getHeight() / 2f + at[1], radius, markerPaint);
        }
    }

    /**
     * Only one-finger taps and drags are handled here; the library's map also zooms on a pinch or
     * a double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (held == null || !isEnabled()) return super.onTouchEvent(event);
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moving = false;
                // A draggable marker under the finger starts dragging once the finger passes the
                // touch slop; in the library's map, a marker drag starts only after a long press.
                dragged = held.draggableMarkerAt(dx, dy, 24 * getResources().getDisplayMetrics().density);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moving && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moving = true;
                    if (dragged != null) held.drag(dragged, -1, dx, dy);
                } else if (moving) {
                    if (dragged != null) held.drag(dragged, 0, dx, dy);
                    else held.pan(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moving) {
                    // A tap always becomes a map click, even on a marker; the library's map sends
                    // a tap on a marker to its marker-click handling instead.
                    held.tap(dx, dy);
                    performClick();
                } else if (dragged != null) {
                    held.drag(dragged, 1, dx, dy);
                } else {
                    held.panEnded();
                }
                dragged = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (moving && dragged != null) held.drag(dragged, 1, lastX - getWidth() / 2f, lastY - getHeight() / 2f);
                else if (moving) held.panEnded();
                dragged = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
