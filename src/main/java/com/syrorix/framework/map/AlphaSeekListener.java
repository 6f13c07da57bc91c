/*
 * Maps seek bar progress to the opacity of two whiteboard layers, the frame layouts found by the
 * ids bg and board, so a single slider fades both together.
 */
package com.syrorix.framework.map;

import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.syrorix.framework.Id;

public final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final WhiteboardView whiteBoard;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    AlphaSeekListener(WhiteboardView whiteboardView) {
        this.whiteBoard = whiteboardView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so 50 becomes 0.5 and 100 becomes 1.0, full opacity;
        // fromUser is not checked, so changes made in code refade the layers too.
        float alpha = ((float) progress) / 100.0f;
        FrameLayout bg = (FrameLayout) this.whiteBoard.findViewById(Id.bg);
        bg.setAlpha(alpha);
        FrameLayout board = (FrameLayout) this.whiteBoard.findViewById(Id.board);
        board.setAlpha(alpha);
    }
}
