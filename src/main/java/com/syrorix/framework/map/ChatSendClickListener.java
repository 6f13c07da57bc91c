/*
 * Reads the chat field each time the send control is tapped and passes its text to the chat view's
 * sendText.
 */
package com.syrorix.framework.map;

import android.view.View;
import android.widget.EditText;

import com.syrorix.framework.Id;

import kotlin.text.StringsKt;

final class ChatSendClickListener implements View.OnClickListener {
    final ChatView chat;

    ChatSendClickListener(ChatView chat) {
        this.chat = chat;
    }

    @Override
    public final void onClick(View view) {
        EditText chatText = (EditText)this.chat.findViewById(Id.chatText);
        String text = chatText.getText().toString();
        // Blank or whitespace-only text is dropped here, so sendText is never called with it.
        if (!StringsKt.isBlank(text)) {
            this.chat.sendText(text);
        }

    }
}
