/*
 * No-argument callback for a video call layout that raises the cached header view above its
 * siblings and then schedules the layout's auto-hide. invoke delegates to perform and returns
 * Unit.
 */
package com.syrorix.framework.view.component.video;

import android.widget.RelativeLayout;

import com.syrorix.framework.Id;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Raises the header above its siblings and then schedules the call layout's auto-hide.
 */
final class BringHeaderFrontAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoCallLayout layout;

    BringHeaderFrontAction(VideoCallLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        ((RelativeLayout) this.layout.findCachedView(Id.header)).bringToFront();
        // This runs after bringToFront, so the header is already on top when auto-hide is
        // scheduled.
        this.layout.scheduleAutoHide();
    }
}
