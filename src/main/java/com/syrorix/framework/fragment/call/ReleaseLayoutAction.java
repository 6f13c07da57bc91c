package com.syrorix.framework.fragment.call;

import android.widget.FrameLayout;

import com.syrorix.framework.map.WhiteboardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Releases the whiteboard image only when the captured layout is the view manager's current
 * whiteboard view. Any other layout, or a missing whiteboard, leaves everything untouched.
 */
final class ReleaseLayoutAction extends Lambda implements Function0<Unit> {
    final FrameLayout layout;
    final ViewManager viewManager;

    ReleaseLayoutAction(FrameLayout layout, ViewManager viewManager) {
        super(0);
        this.layout = layout;
        this.viewManager = viewManager;
    }

    @Override
    public Object invoke() {
        this.runReleaseLayout();
        return Unit.INSTANCE;
    }

    public final void runReleaseLayout() {
        if (Intrinsics.areEqual(this.layout, ViewManager.getWhiteboardView(this.viewManager))) {
            WhiteboardView whiteboardView = ViewManager.getWhiteboardView(this.viewManager);
            if (whiteboardView != null) {
                whiteboardView.releaseImage();
            }
        }

    }
}
