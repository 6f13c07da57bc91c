package com.syrorix.framework.view.component;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.DeleteChatMessage;
import com.syrorix.framework.model.ChatMessage;

/**
 * A click posts a delete event keyed by the message id, not by the message object.
 */
final class MessageSettingsClickListener implements View.OnClickListener {
    final ChatMessage type;

    MessageSettingsClickListener(ChatMessage type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(DeleteChatMessage.Companion.ofMine(type.getId()));
    }
}
