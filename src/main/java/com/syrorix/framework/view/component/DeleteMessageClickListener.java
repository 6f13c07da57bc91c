/*
 * Posts a DeleteChatMessage request, built by DeleteChatMessage.Companion.ofMine from the bound
 * message's id, to AppEventBus each time the view is clicked.
 */
package com.syrorix.framework.view.component;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.DeleteChatMessage;
import com.syrorix.framework.model.ChatMessage;

final class DeleteMessageClickListener implements View.OnClickListener {
    final ChatMessage message;

    DeleteMessageClickListener(ChatMessage message) {
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(DeleteChatMessage.Companion.ofMine(message.getId()));
    }
}
