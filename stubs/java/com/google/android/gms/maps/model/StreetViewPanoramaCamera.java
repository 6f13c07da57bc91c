// Stand-in for Google Play Services Maps (com.google.android.gms.maps.model), which no registry
// serves: where a Street View panorama looks (zoom, tilt, bearing).
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /** Tilt is clamped to [-90, 90], bearing wrapped into [0, 360), zoom kept at 0 or more. */
    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = Math.max(0f, zoom);
        this.tilt = Math.max(-90f, Math.min(90f, tilt));
        this.bearing = (bearing % 360f + 360f) % 360f;
    }

    public static final class Builder {
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, tilt, bearing);
        }
    }
}
