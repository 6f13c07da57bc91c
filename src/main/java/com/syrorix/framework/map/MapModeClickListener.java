/*
 * On click, posts a whiteboard view type based on what the map panel shows: the map-view
 * whiteboard when the map view is visible, and the street-view whiteboard otherwise.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.Id;
import com.google.android.gms.maps.MapView;

final class MapModeClickListener implements View.OnClickListener {
    final MapPanelView panel;

    MapModeClickListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public final void onClick(View view) {
        MapView mapView = (MapView) this.panel.findViewById(Id.mapView);
        AppEventBus.post(ViewAnimationsKt.isVisible(mapView) ? ViewType.WhiteBoardMapView : ViewType.WhiteBoardStreetView);
    }
}
