package com.syrorix.framework.view.component;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.model.ChatMessage;

/**
 * A click posts a SendFile event for the bound message.
 */
final class MessageClickListener implements View.OnClickListener {
    final ChatMessage type;

    MessageClickListener(ChatMessage type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(SendFile.factory.create(type));
    }
}
