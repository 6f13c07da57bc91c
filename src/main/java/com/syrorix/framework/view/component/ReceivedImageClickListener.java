/*
 * Holds a chat message and, on any click, posts a SendFile action created from that message by
 * SendFile.factory to AppEventBus. The clicked view argument is not consulted.
 */
package com.syrorix.framework.view.component;

import android.view.View;
import android.widget.ImageView;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.model.ChatMessage;

final class ReceivedImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;

    final ImageView imageView;

    final ChatMessage message;

    /**
     * Captures the adapter, image view and message at construction; all three fields are final, so
     * the listener always acts on the message it was built with.
     */
    ReceivedImageClickListener(ChatMessageAdapter owner, ImageView imageView, ChatMessage message) {
        this.owner = owner;
        this.imageView = imageView;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(SendFile.factory.create(message));
    }
}
