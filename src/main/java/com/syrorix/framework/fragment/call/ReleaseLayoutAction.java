/*
 * A callback that releases the whiteboard image only when the captured layout equals the view the
 * RoomViewManager reports as its whiteboard at invoke time; for any other layout it does nothing.
 */
package com.syrorix.framework.fragment.call;

import android.widget.FrameLayout;

import com.syrorix.framework.map.WhiteboardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReleaseLayoutAction extends Lambda<Unit> implements Function0<Unit> {
    final FrameLayout layout;
    final RoomViewManager viewManager;

    ReleaseLayoutAction(FrameLayout layout, RoomViewManager viewManager) {
        super(0);
        this.layout = layout;
        this.viewManager = viewManager;
    }

    @Override
    public Unit invoke() {
        this.runReleaseLayout();
        return Unit.INSTANCE;
    }

    public final void runReleaseLayout() {
        // areEqual counts two nulls as equal, but the null whiteboard view is then skipped, so a
        // null layout never releases anything.
        if (Intrinsics.areEqual(this.layout, this.viewManager.getWhiteboardView())) {
            WhiteboardView whiteboardView = this.viewManager.getWhiteboardView();
            if (whiteboardView != null) {
                whiteboardView.releaseImage();
            }
        }

    }
}
