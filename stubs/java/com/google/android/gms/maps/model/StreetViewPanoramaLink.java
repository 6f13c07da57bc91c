// Stand-in for Google Play Services Maps (com.google.android.gms.maps.model), which no registry
// serves: a neighbouring panorama and the bearing that leads to it.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaLink {
    public final String panoId;
    public final float bearing;

    public StreetViewPanoramaLink(String panoId, float bearing) {
        this.panoId = panoId;
        this.bearing = bearing;
    }
}
