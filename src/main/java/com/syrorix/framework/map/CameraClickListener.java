/*
 * Handles the camera button on the map panel by sliding the panel out with the shared do-nothing
 * action and posting the Camera view type on the app event bus.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.animation.ViewAnimationsKt;

final class CameraClickListener implements View.OnClickListener {
    final MapPanelView panel;

    CameraClickListener(MapPanelView mapPanelView) {
        this.panel = mapPanelView;
    }

    @Override
    public final void onClick(View view) {
        ViewAnimationsKt.slideOut(this.panel, MapPanelNoOpAction.INSTANCE);
        AppEventBus.post(ViewType.Camera);
    }
}
