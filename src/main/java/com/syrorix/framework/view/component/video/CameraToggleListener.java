package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.R;
import com.syrorix.framework.Id;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.view.component.IconButtonView;
import com.syrorix.framework.view.component.LocalVideoView;

/**
 * Updates only the local camera icon from the current recording state. Nothing here changes the
 * recording itself.
 */
final class CameraToggleListener implements View.OnClickListener {
    final CallLayout this$0;

    CameraToggleListener(CallLayout layout) {
        this.this$0 = layout;
    }

    @Override
    public final void onClick(View it) {
        VideoService service = this.this$0.getService();
        // With no service, the click is ignored and the icon keeps its value.
        if (service != null) {
            IconButtonView iconButtonView;
            boolean isRecording = service.toggleVideo();
            int icon;
            // The state is read at click time: recording shows icon_camera_alt, otherwise
            // icon_camera_d.
            if (isRecording) {
                LocalVideoView localVideoView = (LocalVideoView) this.this$0.findCachedView(Id.localVideoView);
                icon = R.string.icon_camera_alt;
                iconButtonView = (IconButtonView) localVideoView.findCachedView(Id.localCamera);
            } else {
                LocalVideoView localVideoView = (LocalVideoView) this.this$0.findCachedView(Id.localVideoView);
                icon = R.string.icon_camera_d;
                iconButtonView = (IconButtonView) localVideoView.findCachedView(Id.localCamera);
            }
            iconButtonView.setTextResource(icon);
        }
    }
}
