package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Forwards the map camera position's LatLng as the center and its zoom as the zoom. Nothing is
 * sent without a map, position or service.
 */
final class CameraIdleListener implements com.google.android.gms.maps.GoogleMap.OnCameraIdleListener {
    final MapPanelView fragment;

    @Override
    public final void onCameraIdle() {
        com.google.android.gms.maps.GoogleMap map = this.fragment.getMap();
        CameraPosition position = map != null ? map.getCameraPosition() : null;
        if (position != null) {
            GoogleMapService service = this.fragment.getService();
            if (service != null) {
                LatLng latLng = position.target;
                service.sendCenter(latLng);
            }
            GoogleMapService service2 = this.fragment.getService();
            if (service2 != null) {
                service2.sendZoomChanged(position.zoom);
            }
        }
    }

    CameraIdleListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }
}
