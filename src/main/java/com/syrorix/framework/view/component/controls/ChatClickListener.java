/*
 * Stateless click listener whose shared INSTANCE posts ViewType.Chat to AppEventBus on each click.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ViewType;

final class ChatClickListener implements View.OnClickListener {
    public static final ChatClickListener INSTANCE = new ChatClickListener();

    ChatClickListener() {
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(ViewType.Chat);
    }
}
