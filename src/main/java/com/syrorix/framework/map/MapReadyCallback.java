/*
 * When the map is ready, hands it to the map panel and then runs its setup, always in that order.
 */
package com.syrorix.framework.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

final class MapReadyCallback implements OnMapReadyCallback {
    final MapPanelView owner;

    MapReadyCallback(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.owner.setMap(googleMap);
        this.owner.setupMap();
    }
}
