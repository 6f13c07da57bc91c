package com.syrorix.framework.map;

import android.graphics.Bitmap;

import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.handlers.ChatService;

final class PhotoSendHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> {
    final ChatView owner;
    final String text;

    PhotoSendHandler(ChatView chatView, String text) {
        super(1);
        this.owner = chatView;
        this.text = text;
    }

    @Override
    public kotlin.Unit invoke(Bitmap bitmap) {
        send(bitmap);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Builds a photo message from the stored text and the bitmap. It is shown locally first and
     * sent as chat text only when a service is attached.
     */
    public final void send(Bitmap bitmap) {
        ChatMessage chatMessage = ChatMessage.factory.createMyMessage(this.text, bitmap);
        this.owner.addMessage(chatMessage);
        ChatService chatService = this.owner.getService();
        if (chatService != null) {
            // The flag argument is sendChatText's default, false.
            chatService.sendChatText(chatMessage, false);
        }
    }
}
