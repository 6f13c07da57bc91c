package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.R;
import com.syrorix.framework.Id;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.view.component.IconButtonView;

/**
 * Toggles the video and sets the local camera button icon from its new state.
 */
final class CameraToggleListener implements View.OnClickListener {
    final ControlsPanel owner;

    CameraToggleListener(ControlsPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.owner.getService();
        // With no service, a click changes nothing.
        if (service != null) {
            IconButtonView iconButtonView;
            int icon;
            // Video on gives icon_camera_alt, otherwise icon_camera_d; both branches update the
            // same button.
            if (service.toggleVideo()) {
                iconButtonView = (IconButtonView) this.owner.findCachedView(Id.localCamera);
                icon = R.string.icon_camera_alt;
            } else {
                iconButtonView = (IconButtonView) this.owner.findCachedView(Id.localCamera);
                icon = R.string.icon_camera_d;
            }
            iconButtonView.setTextResource(icon);
        }
    }
}
