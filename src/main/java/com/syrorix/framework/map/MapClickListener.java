package com.syrorix.framework.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * Places a marker at each clicked position, copying the coordinates into a new LatLng.
 */
final class MapClickListener implements com.google.android.gms.maps.c_2.b_2 {
    final MapPanelView fragment;

    MapClickListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public final void a(LatLng latLng) {
        // Mask 2 leaves the second argument at its default value.
        MapPanelView.placeMarker$default(this.fragment, new LatLng(latLng.a, latLng.b), false, 2, null);
    }
}
