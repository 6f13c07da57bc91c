package com.syrorix.framework.map;

import android.graphics.Bitmap;

import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.handlers.ChatService;

final class PhotoSendHandler extends d.g.b.k implements d.g.a.b_2 {
    final ChatView owner;
    final String fileName;

    PhotoSendHandler(ChatView chatView, String str) {
        super(1);
        this.owner = chatView;
        this.fileName = str;
    }

    @Override
    public Object a(Object obj) {
        saveBitmap((Bitmap) obj);
        return d.s.a;
    }

    /**
     * Builds a photo message from the stored name and the bitmap. It is shown locally first and
     * sent as chat text only when a service is attached.
     */
    public final void saveBitmap(Bitmap bitmap) {
        ChatMessage chatMessage = ChatMessage.factory.create(this.fileName, bitmap);
        ChatView.addMessageOf(this.owner, chatMessage);
        ChatService chatService = this.owner.getService();
        if (chatService != null) {
            // Mask 2 leaves the flag argument at its default value.
            ChatService.sendChatTextWithDefaults(chatService, chatMessage, false, 2, null);
        }
    }
}
