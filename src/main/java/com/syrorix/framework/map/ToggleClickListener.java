package com.syrorix.framework.map;

import android.view.View;

/**
 * Switches the map panel to its street view layout whenever the attached view is clicked.
 */
final class ToggleClickListener implements View.OnClickListener {
    final MapPanelView owner;

    ToggleClickListener(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showStreetViewLayout();
    }
}
