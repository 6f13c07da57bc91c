package com.syrorix.framework.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Places a marker at each clicked position, copying the coordinates into a new LatLng.
 */
final class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
    final MapPanelView fragment;

    MapClickListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // The second argument is placeMarker's default, true.
        this.fragment.placeMarker(new LatLng(latLng.latitude, latLng.longitude), true);
    }
}
