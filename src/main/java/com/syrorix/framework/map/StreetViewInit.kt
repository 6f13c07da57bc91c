/*
 * Looks up the panorama view in the panel by its id and calls show on it.
 */
package com.syrorix.framework.map

import com.syrorix.framework.Id
import com.syrorix.framework.animation.show
import com.google.android.gms.maps.StreetViewPanoramaView

// Shows the street view panorama
private class StreetViewInit(private val view: MapPanelView) {
    fun run() {
        view.findViewById<StreetViewPanoramaView>(Id.streetView).show()
    }
}
