package com.syrorix.framework.view.component.video;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.IndexState;
import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Resets the index state to its initial value, then animates the views into place.
 */
final class ResetPresenceAction extends Lambda implements Function0 {
    final CallLayout this$0;

    ResetPresenceAction(CallLayout layout) {
        this.this$0 = layout;
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // Posted before the animation starts, so subscribers get the initial state first.
        AppEventBus.post(IndexState.Companion.getInitial());
        this.this$0.animateIntoPlace();
    }
}
