package com.syrorix.framework.map;

import com.syrorix.framework.handlers.GoogleMapService;
import com.google.android.gms.maps.model.LatLng;

/**
 * Of the three callbacks, only onMarkerDragEnd acts. It sends the position of a non-null marker to the service,
 * when there is one.
 */
public final class MarkerEventListener implements com.google.android.gms.maps.GoogleMap.OnMarkerDragListener {
    final MapPanelView panel;

    MarkerEventListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
    }

    @Override
    public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
        if (marker != null) {
            GoogleMapService service = this.panel.getService();
            if (service != null) {
                LatLng latLng = marker.getPosition();
                service.sendPosition(latLng);
            }
        }
    }
}
