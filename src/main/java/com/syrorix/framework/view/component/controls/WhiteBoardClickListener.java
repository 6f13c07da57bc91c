/*
 * Stateless click listener whose shared INSTANCE posts ViewType.WhiteBoard to AppEventBus, the
 * path ChatClickListener uses for ViewType.Chat.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;

final class WhiteBoardClickListener implements View.OnClickListener {
    public static final WhiteBoardClickListener INSTANCE = new WhiteBoardClickListener();

    WhiteBoardClickListener() {
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(ViewType.WhiteBoard);
    }
}
