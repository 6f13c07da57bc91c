package com.syrorix.framework.view.component.video;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * A callback whose only effect is starting animateIntoPlace on the call layout.
 */
final class ExpandTriggerAction extends Lambda implements Function0 {
    final CallLayout this$0;

    ExpandTriggerAction(CallLayout layout) {
        this.this$0 = layout;
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.this$0.animateIntoPlace();
    }
}
