package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.handlers.VideoService;

/**
 * Asks the service to switch the camera. A null service makes the click do nothing.
 */
final class SwitchCameraServiceClickListener implements View.OnClickListener {
    final CallLayout this$0;

    SwitchCameraServiceClickListener(CallLayout layout) {
        this.this$0 = layout;
    }

    @Override
    public final void onClick(View it) {
        VideoService service = this.this$0.getService();
        if (service != null) {
            service.switchCamera();
        }
    }
}
