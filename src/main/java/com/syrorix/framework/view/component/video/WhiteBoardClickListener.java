/*
 * Shared stateless click handler that posts the WhiteBoard view type on the app event bus,
 * whichever view was clicked.
 */
package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;

final class WhiteBoardClickListener implements View.OnClickListener {
    public static final WhiteBoardClickListener INSTANCE = new WhiteBoardClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(ViewType.WhiteBoard);
    }
}
