package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.LatLng;

/**
 * Of the three callbacks, only c acts. It sends the position of a non-null marker to the service,
 * when there is one.
 */
public final class MarkerEventListener implements com.google.android.gms.maps.c_2.c_3 {
    final MapPanelView fragment;

    MarkerEventListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public void a(com.google.android.gms.maps.model.c_2 m) {
    }

    @Override
    public void b(com.google.android.gms.maps.model.c_2 m) {
    }

    @Override
    public void c(com.google.android.gms.maps.model.c_2 m) {
        if (m != null) {
            GoogleMapService service = this.fragment.getService();
            if (service != null) {
                LatLng latLng = m.a();
                service.sendPosition(latLng);
            }
        }
    }
}
