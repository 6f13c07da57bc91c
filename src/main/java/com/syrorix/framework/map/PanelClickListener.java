/*
 * Hides the whiteboard's seek bar on any click of the view this listener is attached to.
 */
package com.syrorix.framework.map;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final WhiteboardView whiteBoard;

    PanelClickListener(WhiteboardView whiteboardView) {
        this.whiteBoard = whiteboardView;
    }

    @Override
    public final void onClick(View view) {
        this.whiteBoard.hideSeekBar();
    }
}
