package com.syrorix.framework.map;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorix.framework.Id;

import kotlin.text.StringsKt;

/**
 * Sends chat text from the keyboard's Enter key.
 */
final class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final ChatView chat;

    ChatEditorActionListener(ChatView chat) {
        this.chat = chat;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        EditText chatText = (EditText)this.chat.findViewById(Id.chatText);
        String text = chatText.getText().toString();
        // Key 66 is KEYCODE_ENTER and action 1 is ACTION_UP. Text is sent only on key release, but
        // both down and up are consumed. Blank text is never consumed. A keyboard action (send,
        // done) comes with no key event and sends at once.
        if (!StringsKt.isBlank(text)) {
            int keyCode = event != null ? event.getKeyCode() : KeyEvent.KEYCODE_ENTER;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    this.chat.sendText(text);
                }

                return true;
            }
        }

        return false;
    }
}
