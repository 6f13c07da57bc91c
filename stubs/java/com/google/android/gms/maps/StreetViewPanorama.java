// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves: the
// panorama of a StreetViewPanoramaView. The stand-in has a panorama on every point of a 0.0001 degree
// grid (about 11 m), so setPosition always finds one: the grid point nearest to the position, linked to
// its neighbours to the north (bearing 0) and south (180). It keeps the location and the camera (POV) and
// calls the listeners from the main looper when either changes. Use it on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.Locale;

public class StreetViewPanorama {
    private static final double GRID = 1e-4;

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public interface OnStreetViewPanoramaCameraChangeListener {
        void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
    }

    private final StreetViewPanoramaView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StreetViewPanoramaLocation location;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0f, 0f, 0f);
    private boolean panningGesturesEnabled = true;
    private OnStreetViewPanoramaChangeListener changeListener;
    private OnStreetViewPanoramaCameraChangeListener cameraChangeListener;

    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    private static String panoId(long row, long column) {
        return String.format(Locale.US, "pano_%d_%d", row, column);
    }

    private static LatLng gridPoint(long row, long column) {
        return new LatLng(row * GRID, column * GRID);
    }

    public void setPosition(LatLng position) {
        setPosition(position, 50);
    }

    /** Shows the panorama nearest to position (a null position changes nothing). */
    public void setPosition(LatLng position, int radius) {
        if (position == null) return;
        long row = Math.round(position.latitude / GRID);
        long column = Math.round(position.longitude / GRID);
        String id = panoId(row, column);
        if (location != null && location.panoId.equals(id)) return;
        StreetViewPanoramaLink[] links = {
                new StreetViewPanoramaLink(panoId(row + 1, column), 0f),
                new StreetViewPanoramaLink(panoId(row - 1, column), 180f)};
        final StreetViewPanoramaLocation shown = new StreetViewPanoramaLocation(links, gridPoint(row, column), id);
        location = shown;
        view.invalidate();
        mainHandler.post(() -> {
            if (changeListener != null) changeListener.onStreetViewPanoramaChange(shown);
        });
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /** The camera is set at once; the listener hears of it when the animation (duration ms) is over. */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
        view.invalidate();
        final StreetViewPanoramaCamera shown = camera;
        mainHandler.postDelayed(() -> {
            if (cameraChangeListener != null) cameraChangeListener.onStreetViewPanoramaCameraChange(shown);
        }, Math.max(0L, duration));
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panningGesturesEnabled = enabled;
    }

    boolean isPanningGesturesEnabled() {
        return panningGesturesEnabled;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public void setOnStreetViewPanoramaCameraChangeListener(OnStreetViewPanoramaCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** A finger pan from the view: the camera turns by the given degrees and the listener hears it. */
    void pan(float bearingDegrees, float tiltDegrees) {
        camera = new StreetViewPanoramaCamera(camera.zoom, camera.tilt + tiltDegrees, camera.bearing + bearingDegrees);
        view.invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onStreetViewPanoramaCameraChange(camera);
    }
}
