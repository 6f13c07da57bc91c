// Stand-in for Google Play Services Maps (com.google.android.gms.maps.model), which no registry
// serves: where a map's camera looks (target, zoom).
package com.google.android.gms.maps.model;

/**
 * Unlike the library's class, this stub keeps no tilt or bearing, only target and zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        if (target == null) throw new NullPointerException("No target.");
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
