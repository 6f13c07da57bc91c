package com.syrorix.framework.view.component.video;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.IndexState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resets the index state to its initial value, then sets up the zoom bounds.
 */
final class ResetPresenceAction extends Lambda<Unit> implements Function0<Unit> {
    final CallLayout layout;

    ResetPresenceAction(CallLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // Posted before the zoom bounds are set up, so subscribers get the initial state first.
        AppEventBus.post(IndexState.Companion.createInitial());
        this.layout.initZoomBounds();
    }
}
