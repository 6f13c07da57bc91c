package com.syrorix.framework.map;

import java.util.ArrayList;

import com.syrorix.framework.action.Links;
import com.syrorix.framework.handlers.GoogleMapService;

final class PanoramaListener implements com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener {
    final MapPanelView fragment;

    PanoramaListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public final void onStreetViewPanoramaChange(com.google.android.gms.maps.model.StreetViewPanoramaLocation location) {
        // Nothing is sent unless the location and its c value are non-null. The c value and the
        // links go out as two separate messages.
        if ((location != null ? location.panoId : null) != null) {
            GoogleMapService service = this.fragment.getService();
            if (service != null) {
                String str = location.panoId;
                service.sendPano(str);
            }
            ArrayList<Links.Link> arrayList = new ArrayList<>();
            com.google.android.gms.maps.model.StreetViewPanoramaLink[] links = location.links;
            // An empty links array still sends an empty list.
            for (com.google.android.gms.maps.model.StreetViewPanoramaLink link : links) {
                float f = link.bearing;
                String str2 = link.panoId;
                // Each link keeps its b value and its a string; the first field is always empty.
                arrayList.add(new Links.Link("", f, str2));
            }
            GoogleMapService service2 = this.fragment.getService();
            if (service2 != null) {
                service2.sendLinks(arrayList);
            }
        }
    }
}
