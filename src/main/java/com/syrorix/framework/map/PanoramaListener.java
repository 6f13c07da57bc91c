package com.syrorix.framework.map;

import java.util.ArrayList;

import com.syrorix.framework.action.Links;
import com.syrorix.framework.handlers.GoogleMapService;

final class PanoramaListener implements com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener {
    final MapPanelView panel;

    PanoramaListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public final void onStreetViewPanoramaChange(com.google.android.gms.maps.model.StreetViewPanoramaLocation location) {
        // Nothing is sent unless the location and its panoId are non-null. The panoId and the
        // links go out as two separate messages.
        if ((location != null ? location.panoId : null) != null) {
            GoogleMapService panoService = this.panel.getService();
            if (panoService != null) {
                String panoId = location.panoId;
                panoService.sendPano(panoId);
            }
            ArrayList<Links.Link> linkList = new ArrayList<>();
            com.google.android.gms.maps.model.StreetViewPanoramaLink[] links = location.links;
            // An empty links array still sends an empty list.
            for (com.google.android.gms.maps.model.StreetViewPanoramaLink link : links) {
                float bearing = link.bearing;
                String linkPanoId = link.panoId;
                // Each link keeps its bearing and its panoId; the first field is always empty.
                linkList.add(new Links.Link("", bearing, linkPanoId));
            }
            GoogleMapService linksService = this.panel.getService();
            if (linksService != null) {
                linksService.sendLinks(linkList);
            }
        }
    }
}
