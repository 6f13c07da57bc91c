package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.handlers.VideoService;

/**
 * Asks the service to toggle the light. A null service makes the click do nothing.
 */
final class ToggleLightClickListener implements View.OnClickListener {
    final CallLayout this$0;

    ToggleLightClickListener(CallLayout layout) {
        this.this$0 = layout;
    }

    @Override
    public final void onClick(View it) {
        VideoService service = this.this$0.getService();
        if (service != null) {
            service.flipCamera();
        }
    }
}
