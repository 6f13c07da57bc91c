// Stand-in for Google Play Services Maps (com.google.android.gms.maps.model), which no registry
// serves: what a new marker looks like (position, draggable).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private boolean draggable;

    public MarkerOptions position(LatLng position) {
        if (position == null) throw new IllegalArgumentException("No position.");
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    LatLng getPosition() {
        return position;
    }

    boolean isDraggable() {
        return draggable;
    }
}
