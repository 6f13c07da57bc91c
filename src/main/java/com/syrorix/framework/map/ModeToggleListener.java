/*
 * Leaves the whiteboard by sliding it out with the shared do-nothing action, then posts the view
 * to return to: Camera when the current map type is DEFAULT, and GoogleMap for any other type.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.model.MapType;

final class ModeToggleListener implements View.OnClickListener {
    final WhiteboardView whiteBoard;

    ModeToggleListener(WhiteboardView whiteboardView) {
        this.whiteBoard = whiteboardView;
    }

    @Override
    public final void onClick(View view) {
        ViewAnimationsKt.slideOut(this.whiteBoard, WhiteboardNoOpAction.INSTANCE);
        AppEventBus.post(this.whiteBoard.getCurrent() == MapType.DEFAULT ? ViewType.Camera : ViewType.GoogleMap);
    }
}
