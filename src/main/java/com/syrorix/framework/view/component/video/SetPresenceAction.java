package com.syrorix.framework.view.component.video;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.IndexState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the index state to its default value, then animates the views into place.
 */
final class SetPresenceAction extends Lambda<Unit> implements Function0<Unit> {
    final CallLayout this$0;

    SetPresenceAction(CallLayout layout) {
        super(0);
        this.this$0 = layout;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // Posted before the animation starts, so subscribers get the default state first.
        AppEventBus.post(IndexState.Companion.createDefault());
        this.this$0.animateIntoPlace();
    }
}
