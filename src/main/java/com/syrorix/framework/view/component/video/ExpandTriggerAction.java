package com.syrorix.framework.view.component.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A callback whose only effect is starting initZoomBounds on the call layout.
 */
final class ExpandTriggerAction extends Lambda<Unit> implements Function0<Unit> {
    final CallLayout layout;

    ExpandTriggerAction(CallLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.layout.initZoomBounds();
    }
}
