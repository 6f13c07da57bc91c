/*
 * Wraps one ChatMessage so it can travel as its own event type; equality, hash and text all defer
 * to the message.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.ChatMessage;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveMessage {
    private final ChatMessage chatMessage;

    /**
     * The null check means getChatMessage never returns null.
     */
    public ReceiveMessage(ChatMessage chatMessage) {
        Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
        this.chatMessage = chatMessage;
    }

    public final ChatMessage getChatMessage() {
        return this.chatMessage;
    }

    @Override
    public String toString() {
        return "ReceiveMessage(chatMessage=" + this.chatMessage + ")";
    }

    @Override
    public int hashCode() {
        // Relies on ChatMessage's own hashCode and equals, so two events match only if their
        // messages do.
        return this.chatMessage != null ? this.chatMessage.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReceiveMessage) {
                ReceiveMessage that = (ReceiveMessage) other;
                if (Intrinsics.areEqual(this.chatMessage, that.chatMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
