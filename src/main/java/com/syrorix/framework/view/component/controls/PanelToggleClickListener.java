/*
 * Click listener that asks ControlsPanel.Companion to refresh the owner panel's buttons on every
 * click of the bound view.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {
    final ControlsPanel owner;

    PanelToggleClickListener(ControlsPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onClick(View view) {
        ControlsPanel.Companion.refreshButtons(this.owner);
    }
}
