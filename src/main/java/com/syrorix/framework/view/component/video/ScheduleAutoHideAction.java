package com.syrorix.framework.view.component.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A no-argument callback whose only effect is scheduling the landscape layout's auto-hide. It always
 * returns Unit.
 */
final class ScheduleAutoHideAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoLandscapeLayout layout;

    ScheduleAutoHideAction(VideoLandscapeLayout layout) {
        super(0);
        this.layout = layout;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.layout.scheduleAutoHide();
    }
}
