/*
 * Handles the outcome of the location permission request. When the permission is granted, it
 * starts location updates on the RoomViewManager's map view, if one exists at that moment. Denial
 * and rationale are ignored.
 */
package com.syrorix.framework.fragment.call;

import com.syrorix.framework.PermissionManager;
import com.syrorix.framework.map.MapPanelView;

public final class LocationPermissionCallback implements PermissionManager.PermissionCallback {
    final RoomViewManager viewManager;

    @Override
    public void onGranted() {
        MapPanelView mapView = this.viewManager.getMapView();
        if (mapView != null) {
            mapView.startLocationUpdates();
        }

    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onRationale() {
    }

    LocationPermissionCallback(RoomViewManager viewManager) {
        this.viewManager = viewManager;
    }
}
