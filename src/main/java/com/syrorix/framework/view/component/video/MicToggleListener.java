/*
 * Click handler for the mic button of a call layout. It asks the layout's video service to toggle
 * audio, then sets the local mic button's icon text to match the state the service returns.
 */
package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.R;
import com.syrorix.framework.Id;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.view.component.IconButtonView;
import com.syrorix.framework.view.component.LocalVideoView;

/**
 * Toggles the audio and updates the local mic icon from its new state.
 */
final class MicToggleListener implements View.OnClickListener {
    final CallLayout layout;

    MicToggleListener(CallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View it) {
        VideoService service = this.layout.getService();
        // With no service the click does nothing, and the icon keeps its current text.
        if (service != null) {
            IconButtonView iconButtonView;
            boolean isAudioEnabled = service.toggleAudio();
            int icon;
            // The returned state picks the icon: audio on shows icon_mic_alt, audio off shows
            // icon_mic_d.
            if (isAudioEnabled) {
                LocalVideoView localVideoView = (LocalVideoView) this.layout.findCachedView(Id.localVideoView);
                icon = R.string.icon_mic_alt;
                iconButtonView = (IconButtonView) localVideoView.findCachedView(Id.localMic);
            } else {
                LocalVideoView localVideoView = (LocalVideoView) this.layout.findCachedView(Id.localVideoView);
                icon = R.string.icon_mic_d;
                iconButtonView = (IconButtonView) localVideoView.findCachedView(Id.localMic);
            }
            // Both branches find the same localMic button inside the local video view. Only the
            // string resource differs.
            iconButtonView.setTextResource(icon);
        }
    }
}
