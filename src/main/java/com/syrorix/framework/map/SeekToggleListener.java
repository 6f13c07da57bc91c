/*
 * Toggles the whiteboard's seek bar. If the seek container is visible, the click hides it, and
 * otherwise it shows it. Visibility is read again on every click.
 */
package com.syrorix.framework.map;

import android.view.View;
import android.widget.FrameLayout;

import com.syrorix.framework.Id;
import com.syrorix.framework.animation.ViewAnimationsKt;

final class SeekToggleListener implements View.OnClickListener {
    final WhiteboardView whiteBoard;

    SeekToggleListener(WhiteboardView whiteboardView) {
        this.whiteBoard = whiteboardView;
    }

    @Override
    public final void onClick(View view) {
        FrameLayout seekContainer = (FrameLayout) this.whiteBoard.findViewById(Id.seekContainer);
        if (ViewAnimationsKt.isVisible(seekContainer)) {
            this.whiteBoard.hideSeekBar();
        } else {
            this.whiteBoard.showSeekBar();
        }
    }
}
