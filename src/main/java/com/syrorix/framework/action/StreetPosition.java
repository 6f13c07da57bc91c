package com.syrorix.framework.action;

import com.google.android.gms.maps.model.LatLng;

/**
 * The Street View panorama moved to a new position.
 */
public final class StreetPosition {
    private final LatLng position;

    public StreetPosition(LatLng position) {
        this.position = position;
    }

    public final LatLng getPosition() {
        return this.position;
    }
}
