/*
 * Does the same for one remote view fixed at construction. If that view is first in the panel's
 * video list, null goes to setBigVideoView; otherwise this view does. layoutVideos then runs.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.view.component.RemoteVideoView;

import kotlin.jvm.internal.Intrinsics;

final class RemoteVideoClickListener implements View.OnClickListener {
    final ControlsPanel owner;
    /**
     * The bound remote view. onClick compares this field, not its own view argument, which shadows
     * the name.
     */
    final RemoteVideoView view;

    RemoteVideoClickListener(ControlsPanel controlsPanel, RemoteVideoView remoteVideoView) {
        this.owner = controlsPanel;
        this.view = remoteVideoView;
    }

    @Override
    public final void onClick(View view) {
        ControlsPanel controlsPanel;
        RemoteVideoView remoteVideoView = null;
        if (Intrinsics.areEqual(ControlsPanel.Companion.getAllVideoViews(this.owner).get(0), this.view)) {
            controlsPanel = this.owner;
        } else {
            controlsPanel = this.owner;
            remoteVideoView = this.view;
        }
        ControlsPanel.Companion.setBigVideoView(controlsPanel, remoteVideoView);
        // Runs after setBigVideoView, so the layout reflects the new focus.
        this.owner.layoutVideos();
    }
}
