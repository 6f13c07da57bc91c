/*
 * Takes one location fix for the map panel. The first non-null location is handed to the panel as
 * a LoadLatLng action. That fix, a provider going out of service or becoming temporarily
 * unavailable, or the provider being disabled each stop further updates.
 */
package com.syrorix.framework.map;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.syrorix.framework.action.LoadLatLng;
import com.google.android.gms.maps.model.LatLng;

public final class LocationUpdateListener implements LocationListener {
    final MapPanelView panel;

    @Override
    public void onProviderEnabled(String provider) {
    }

    LocationUpdateListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            this.panel.on(new LoadLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            // Stopping right after delivery means each request yields at most one fix.
            this.panel.stopLocationUpdates();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        // Provider out of service or temporarily unavailable.
        if (status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            this.panel.stopLocationUpdates();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        this.panel.stopLocationUpdates();
    }
}
