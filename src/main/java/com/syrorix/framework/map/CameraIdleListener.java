package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Forwards the map camera position's LatLng as the center and its zoom as the zoom. Nothing is
 * sent without a map, position or service.
 */
final class CameraIdleListener implements com.google.android.gms.maps.GoogleMap.OnCameraIdleListener {
    final MapPanelView panel;

    @Override
    public final void onCameraIdle() {
        com.google.android.gms.maps.GoogleMap map = this.panel.getMap();
        CameraPosition position = map != null ? map.getCameraPosition() : null;
        if (position != null) {
            GoogleMapService centerService = this.panel.getService();
            if (centerService != null) {
                LatLng latLng = position.target;
                centerService.sendCenter(latLng);
            }
            GoogleMapService zoomService = this.panel.getService();
            if (zoomService != null) {
                zoomService.sendZoomChanged(position.zoom);
            }
        }
    }

    CameraIdleListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }
}
