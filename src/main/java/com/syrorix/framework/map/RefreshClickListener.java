package com.syrorix.framework.map;

import android.view.View;

/**
 * Switches the map panel to its map layout whenever the attached view is clicked.
 */
final class RefreshClickListener implements View.OnClickListener {
    final MapPanelView owner;

    RefreshClickListener(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showMapLayout();
    }
}
