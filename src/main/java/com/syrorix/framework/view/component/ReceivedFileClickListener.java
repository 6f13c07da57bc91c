/*
 * Links a received file in the chat list to the SendFile event; the listener only posts, and
 * subscribers to that event decide what follows.
 */
package com.syrorix.framework.view.component;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.model.ChatMessage;

/**
 * A click posts a SendFile event for the bound message.
 */
final class ReceivedFileClickListener implements View.OnClickListener {
    /**
     * Set once at construction, so every click posts for this same message.
     */
    final ChatMessage message;

    ReceivedFileClickListener(ChatMessage message) {
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(SendFile.factory.create(message));
    }
}
