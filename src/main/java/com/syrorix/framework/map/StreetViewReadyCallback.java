/*
 * Hands the Street View panorama back to its MapPanelView once the Maps SDK reports it ready.
 */
package com.syrorix.framework.map;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;

final class StreetViewReadyCallback implements OnStreetViewPanoramaReadyCallback {
    final MapPanelView owner;

    StreetViewReadyCallback(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        // The panorama is stored first, so it is already on the owner when setupStreetView runs.
        this.owner.setStreetViewPanorama(panorama);
        this.owner.setupStreetView();
    }
}
