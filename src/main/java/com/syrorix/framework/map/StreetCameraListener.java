package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

final class StreetCameraListener implements com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener {
    final MapPanelView panel;

    StreetCameraListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public final void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera streetViewPanoramaCamera) {
        GoogleMapService service = this.panel.getService();
        if (service != null) {
            // Passes the camera's bearing and tilt, and its zoom raised by one, to sendPov; nothing is sent
            // without a service.
            service.sendPov(streetViewPanoramaCamera.bearing, streetViewPanoramaCamera.tilt, streetViewPanoramaCamera.zoom + 1);
        }
    }
}
