package com.syrorix.framework.action;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/**
 * The Street View camera (bearing, tilt, zoom) changed.
 */
public final class ViewChanged {
    private final StreetViewPanoramaCamera camera;

    public ViewChanged(StreetViewPanoramaCamera camera) {
        this.camera = camera;
    }

    public final StreetViewPanoramaCamera getCamera() {
        return this.camera;
    }
}
