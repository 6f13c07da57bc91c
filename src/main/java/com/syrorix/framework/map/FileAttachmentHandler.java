/*
 * Called with a bitmap to turn a picked file into a chat message. It keeps the file name, MIME
 * type and bytes given at construction and builds a file message from them plus the bitmap. It
 * then adds that message to the chat view and sends it through the chat service if one is
 * attached.
 */
package com.syrorix.framework.map;

import android.graphics.Bitmap;

import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.handlers.ChatService;

final class FileAttachmentHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> {
    final ChatView owner;
    final String fileName;
    final String mimeType;
    final byte[] bytes;

    FileAttachmentHandler(ChatView chatView, String fileName, String mimeType, byte[] bytes) {
        super(1);
        this.owner = chatView;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    @Override
    public kotlin.Unit invoke(Bitmap bitmap) {
        send(bitmap);
        return kotlin.Unit.INSTANCE;
    }

    public final void send(Bitmap bitmap) {
        ChatMessage chatMessage = ChatMessage.factory.createFileMessage(this.fileName, this.mimeType, this.bytes, bitmap);
        // Added locally before sending, so the message appears even when no service exists and
        // nothing is sent.
        this.owner.addMessage(chatMessage);
        ChatService chatService = this.owner.getService();
        if (chatService != null) {
            chatService.sendFile(chatMessage);
        }
    }
}
