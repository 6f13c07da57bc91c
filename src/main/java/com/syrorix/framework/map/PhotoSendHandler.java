package com.syrorix.framework.map;

import android.graphics.Bitmap;

import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.handlers.ChatService;

final class PhotoSendHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> {
    final ChatView owner;
    final String fileName;

    PhotoSendHandler(ChatView chatView, String str) {
        super(1);
        this.owner = chatView;
        this.fileName = str;
    }

    @Override
    public kotlin.Unit invoke(Bitmap obj) {
        saveBitmap((Bitmap) obj);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Builds a photo message from the stored name and the bitmap. It is shown locally first and
     * sent as chat text only when a service is attached.
     */
    public final void saveBitmap(Bitmap bitmap) {
        ChatMessage chatMessage = ChatMessage.factory.createMyMessage(this.fileName, bitmap);
        this.owner.addMessage(chatMessage);
        ChatService chatService = this.owner.getService();
        if (chatService != null) {
            // The flag argument is sendChatText's default, false.
            chatService.sendChatText(chatMessage, false);
        }
    }
}
