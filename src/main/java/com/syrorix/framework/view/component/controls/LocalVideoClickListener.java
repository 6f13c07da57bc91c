/*
 * Makes the local video the big view, or clears the big view when the local video already leads
 * the panel's video list, then lays the videos out again.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.Id;
import com.syrorix.framework.view.component.LocalVideoView;

import kotlin.jvm.internal.Intrinsics;

final class LocalVideoClickListener implements View.OnClickListener {
    final ControlsPanel owner;

    LocalVideoClickListener(ControlsPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        ControlsPanel controlsPanel;
        // Stays null in the first branch, so setBigVideoView gets null when the local view is
        // first in the list.
        LocalVideoView localVideoView = null;
        // Intrinsics.areEqual is a null-tolerant equals between entry 0 of getAllVideoViews and
        // the cached local view.
        if (Intrinsics.areEqual(ControlsPanel.Companion.getAllVideoViews(this.owner).get(0), (LocalVideoView) this.owner.findCachedView(Id.localVideoView))) {
            controlsPanel = this.owner;
        } else {
            controlsPanel = this.owner;
            localVideoView = (LocalVideoView) controlsPanel.findCachedView(Id.localVideoView);
        }
        ControlsPanel.Companion.setBigVideoView(controlsPanel, localVideoView);
        // Runs after setBigVideoView, so the layout reflects the new focus.
        this.owner.layoutVideos();
    }
}
