package com.syrorix.framework.view.component.video;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.IndexState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the index state to its default value, then sets up the zoom bounds.
 */
final class SetPresenceAction extends Lambda<Unit> implements Function0<Unit> {
    final CallLayout layout;

    SetPresenceAction(CallLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // Posted before the zoom bounds are set up, so subscribers get the default state first.
        AppEventBus.post(IndexState.Companion.createDefault());
        this.layout.initZoomBounds();
    }
}
