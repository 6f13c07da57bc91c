/*
 * Immutable wrapper around one ChatMessage to be sent. Equality, hashing and toString all defer to
 * that message, so two wrappers are equal exactly when their messages are equal by
 * ChatMessage.equals.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.ChatMessage;

/**
 * 【[Action]】チャットメッセージを送出する
 *
 * 通知内容：
 *   [chatMessage] 送信すべきメッセージ
 */
public final class SendChatMessage
{
    private final ChatMessage chatMessage;

    public SendChatMessage(ChatMessage chatMessage)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");

        this.chatMessage = chatMessage;
    }

    public final ChatMessage getChatMessage()
    {
        return chatMessage;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof SendChatMessage))
                return false;
            SendChatMessage that = (SendChatMessage)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(chatMessage, that.chatMessage))
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        ChatMessage chatmessage = chatMessage;
        // The zero branch is not reached through the constructor, which rejects a null message.
        return chatmessage == null ? 0 : chatmessage.hashCode();
    }

    public String toString()
    {
        return (new StringBuilder()).append("SendChatMessage(chatMessage=").append(chatMessage).append(")").toString();
    }
}
