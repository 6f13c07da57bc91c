package com.syrorix.framework.map;

import java.util.ArrayList;

import com.syrorix.framework.action.Links;
import com.syrorix.framework.handlers.GoogleMapService;

final class PanoramaListener implements com.google.android.gms.maps.h.b_2 {
    final MapPanelView fragment;

    PanoramaListener(MapPanelView mapPanelView) {
        this.fragment = mapPanelView;
    }

    @Override
    public final void a(com.google.android.gms.maps.model.g location) {
        // Nothing is sent unless the location and its c value are non-null. The c value and the
        // links go out as two separate messages.
        if ((location != null ? location.c : null) != null) {
            GoogleMapService service = this.fragment.getService();
            if (service != null) {
                String str = location.c;
                service.sendPano(str);
            }
            ArrayList<Links.Link> arrayList = new ArrayList<>();
            com.google.android.gms.maps.model.f_2[] links = location.a;
            // An empty links array still sends an empty list.
            for (com.google.android.gms.maps.model.f_2 link : links) {
                float f = link.b;
                String str2 = link.a;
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
