package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.LatLng;

/**
 * Of the three callbacks, only onMarkerDragEnd acts. It sends the position of a non-null marker to the service,
 * when there is one.
 */
public final class MarkerEventListener implements com.google.android.gms.maps.GoogleMap.OnMarkerDragListener {
    final MapPanelView fragment;

    MarkerEventListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public void onMarkerDragStart(com.google.android.gms.maps.model.Marker m) {
    }

    @Override
    public void onMarkerDrag(com.google.android.gms.maps.model.Marker m) {
    }

    @Override
    public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker m) {
        if (m != null) {
            GoogleMapService service = this.fragment.getService();
            if (service != null) {
                LatLng latLng = m.getPosition();
                service.sendPosition(latLng);
            }
        }
    }
}
