/*
 * Reads the VideoService from the owner panel on every click, so a service set or cleared later is
 * picked up. The local mic button's icon follows the value toggleAudio returns.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.R;
import com.syrorix.framework.Id;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.view.component.IconButtonView;

/**
 * Toggles the audio and sets the local mic button icon from its new state.
 */
final class MicToggleListener implements View.OnClickListener {
    final ControlsPanel owner;

    MicToggleListener(ControlsPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        VideoService service = this.owner.getService();
        // With no service the click does nothing and the icon stays as it was.
        if (service != null) {
            IconButtonView iconButtonView;
            int icon;
            // true selects icon_mic_alt and false selects icon_mic_d, and the one setTextResource
            // call below applies either.
            if (service.toggleAudio()) {
                iconButtonView = (IconButtonView) this.owner.findCachedView(Id.localMic);
                icon = R.string.icon_mic_alt;
            } else {
                iconButtonView = (IconButtonView) this.owner.findCachedView(Id.localMic);
                icon = R.string.icon_mic_d;
            }
            iconButtonView.setTextResource(icon);
        }
    }
}
