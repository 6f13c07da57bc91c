package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

final class StreetCameraListener implements com.google.android.gms.maps.h.a_2 {
    final MapPanelView fragment;

    StreetCameraListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public final void a(StreetViewPanoramaCamera streetViewPanoramaCamera) {
        GoogleMapService service = this.fragment.getService();
        if (service != null) {
            // Passes the camera's c and b values, and a raised by one, to sendPov; nothing is sent
            // without a service.
            service.sendPov(streetViewPanoramaCamera.c, streetViewPanoramaCamera.b, streetViewPanoramaCamera.a + 1);
        }
    }
}
