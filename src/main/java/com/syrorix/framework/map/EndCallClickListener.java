package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.QuitEvent;
import com.syrorix.framework.animation.ViewAnimationsKt;

final class EndCallClickListener implements View.OnClickListener {
    final FinishView finishView;

    EndCallClickListener(FinishView finishView) {
        this.finishView = finishView;
    }

    @Override
    public final void onClick(View view) {
        // Hides the finish view first, then posts a QuitEvent on the event bus.
        ViewAnimationsKt.hide(this.finishView);
        AppEventBus.post(new QuitEvent());
    }
}
