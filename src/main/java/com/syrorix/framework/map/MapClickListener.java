/*
 * Places a marker on the map panel wherever the map is tapped, copying the tapped coordinates into
 * a new LatLng first.
 */
package com.syrorix.framework.map;

import com.google.android.gms.maps.model.LatLng;

final class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    final MapPanelView panel;

    MapClickListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // The second argument is placeMarker's default, true.
        this.panel.placeMarker(new LatLng(latLng.latitude, latLng.longitude), true);
    }
}
