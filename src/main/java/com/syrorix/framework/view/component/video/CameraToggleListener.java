/*
 * Click handler for the camera button of a call layout. It asks the layout's video service to
 * toggle video, then sets the local camera button's icon text to match the state the service
 * returns.
 */
package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.R;
import com.syrorix.framework.Id;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.view.component.IconButtonView;
import com.syrorix.framework.view.component.LocalVideoView;

/**
 * Toggles the video and updates the local camera icon from its new state.
 */
final class CameraToggleListener implements View.OnClickListener {
    final CallLayout layout;

    CameraToggleListener(CallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View it) {
        VideoService service = this.layout.getService();
        // With no service the click does nothing, and the icon keeps its current text.
        if (service != null) {
            IconButtonView iconButtonView;
            // The new state is whatever toggleVideo returns, so the icon follows the service's
            // report rather than being flipped locally.
            boolean videoEnabled = service.toggleVideo();
            int icon;
            // The state is read at click time: video on shows icon_camera_alt, otherwise
            // icon_camera_d.
            if (videoEnabled) {
                LocalVideoView localVideoView = (LocalVideoView) this.layout.findCachedView(Id.localVideoView);
                icon = R.string.icon_camera_alt;
                iconButtonView = (IconButtonView) localVideoView.findCachedView(Id.localCamera);
            } else {
                LocalVideoView localVideoView = (LocalVideoView) this.layout.findCachedView(Id.localVideoView);
                icon = R.string.icon_camera_d;
                iconButtonView = (IconButtonView) localVideoView.findCachedView(Id.localCamera);
            }
            // Both branches find the same localCamera button inside the local video view. Only the
            // string resource differs.
            iconButtonView.setTextResource(icon);
        }
    }
}
