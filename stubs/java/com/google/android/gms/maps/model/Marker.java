// Stand-in for Google Play Services Maps (com.google.android.gms.maps.model), which no registry
// serves: a marker on a GoogleMap, made by GoogleMap.addMarker.
package com.google.android.gms.maps.model;

public final class Marker {
    /** The map's side of a marker: it forgets and redraws it. */
    public interface Owner {
        void onMarkerChanged(Marker marker, boolean removed);
    }

    private final Owner owner;
    private LatLng position;
    private final boolean draggable;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this, false);
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        owner.onMarkerChanged(this, true);
    }
}
