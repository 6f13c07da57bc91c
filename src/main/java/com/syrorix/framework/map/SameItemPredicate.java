/*
 * Tests whether a chat message has the same id as the message carried by a delete event, so
 * callers can pick out the item to remove.
 */
package com.syrorix.framework.map;

import com.syrorix.framework.action.DeleteChatMessage;
import com.syrorix.framework.model.ChatMessage;

final class SameItemPredicate extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<ChatMessage, Boolean> {
    final DeleteChatMessage source;

    SameItemPredicate(DeleteChatMessage deleteChatMessage) {
        super(1);
        this.source = deleteChatMessage;
    }

    @Override
    public Boolean invoke(ChatMessage chatMessage) {
        return matchesItem(chatMessage);
    }

    public final boolean matchesItem(ChatMessage chatMessage) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(chatMessage, "item");
        // areEqual compares null-safely: two null ids count as a match, and a null against a
        // non-null id does not.
        return kotlin.jvm.internal.Intrinsics.areEqual(chatMessage.getId(), this.source.getChatMessage().getId());
    }
}
