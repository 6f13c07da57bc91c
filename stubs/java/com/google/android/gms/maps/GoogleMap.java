// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves: the
// map of a MapView. It keeps the camera position, the markers, the map settings and the listeners,
// calls the listeners when the camera stops (after moveCamera or a pan), on taps and on marker drags,
// and projects between LatLng and the view (Web Mercator, 256 dp tiles). Use it on the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    final List<Marker> markers = new ArrayList<>();
    private final Marker.Owner markerOwner;
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerDragListener onMarkerDragListener;

    GoogleMap(MapView view) {
        this.view = view;
        this.markerOwner = (marker, removed) -> {
            if (removed) markers.remove(marker);
            view.invalidate();
        };
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves at once; the camera-idle listener hears of it from the main looper. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        view.invalidate();
        cameraStopped();
    }

    private void cameraStopped() {
        mainHandler.post(() -> {
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    // The view's side: projection and gestures. Offsets are in pixels from the view's centre.

    private double pixelsPerWorld() {
        return 256.0 * view.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    float[] toScreen(LatLng point) {
        double scale = pixelsPerWorld();
        LatLng target = cameraPosition.target;
        return new float[]{(float) ((worldX(point.longitude) - worldX(target.longitude)) * scale),
                (float) ((worldY(point.latitude) - worldY(target.latitude)) * scale)};
    }

    LatLng fromScreen(float dx, float dy) {
        double scale = pixelsPerWorld();
        LatLng target = cameraPosition.target;
        double x = worldX(target.longitude) + dx / scale;
        double y = worldY(target.latitude) + dy / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360.0 - 180.0);
    }

    /** The topmost draggable marker within radius pixels of the point, or null. */
    Marker draggableMarkerAt(float dx, float dy, float radius) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] at = toScreen(marker.getPosition());
            if (marker.isDraggable() && Math.hypot(at[0] - dx, at[1] - dy) <= radius) return marker;
        }
        return null;
    }

    void tap(float dx, float dy) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(fromScreen(dx, dy));
    }

    /** Moves the camera so the map follows a finger that moved by (dx, dy). */
    void pan(float dx, float dy) {
        LatLng target = fromScreen(-dx, -dy);
        cameraPosition = CameraPosition.fromLatLngZoom(target, cameraPosition.zoom);
        view.invalidate();
    }

    void panEnded() {
        cameraStopped();
    }

    void drag(Marker marker, int phase, float dx, float dy) {
        marker.setPosition(fromScreen(dx, dy));
        if (onMarkerDragListener == null) return;
        if (phase < 0) onMarkerDragListener.onMarkerDragStart(marker);
        else if (phase == 0) onMarkerDragListener.onMarkerDrag(marker);
        else onMarkerDragListener.onMarkerDragEnd(marker);
    }
}
