package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.handlers.VideoService;

/**
 * Forwards the click to the owner's current service.
 */
final class TerminationClickListener implements View.OnClickListener {
    final ControlsPanel owner;

    TerminationClickListener(ControlsPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.owner.getService();
        // With no service, requestEndCall is skipped and the click does nothing.
        if (service != null) {
            service.requestEndCall();
        }
    }
}
