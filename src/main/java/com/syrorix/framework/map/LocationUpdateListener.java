package com.syrorix.framework.map;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.syrorix.framework.action.LoadLatLng;
import com.google.android.gms.maps.model.LatLng;

public final class LocationUpdateListener implements LocationListener {
    final MapPanelView fragment;

    @Override
    public void onProviderEnabled(String str) {
    }

    LocationUpdateListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first non-null fix is loaded into the panel and updates stop, so only one location
        // is used.
        if (location != null) {
            this.fragment.on(new LoadLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            this.fragment.stopLocationUpdates();
        }
    }

    @Override
    public void onStatusChanged(String str, int status, Bundle bundle) {
        // Provider out of service or temporarily unavailable.
        if (status == LocationProvider.OUT_OF_SERVICE || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            this.fragment.stopLocationUpdates();
        }
    }

    @Override
    public void onProviderDisabled(String str) {
        // Disabling the provider also stops updates.
        this.fragment.stopLocationUpdates();
    }
}
