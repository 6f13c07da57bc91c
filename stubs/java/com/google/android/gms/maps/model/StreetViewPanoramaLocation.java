// Stand-in for Google Play Services Maps (com.google.android.gms.maps.model), which no registry
// serves: the panorama shown (id, position) and its links.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaLocation {
    public final StreetViewPanoramaLink[] links;
    public final LatLng position;
    public final String panoId;

    public StreetViewPanoramaLocation(StreetViewPanoramaLink[] links, LatLng position, String panoId) {
        this.links = links;
        this.position = position;
        this.panoId = panoId;
    }
}
