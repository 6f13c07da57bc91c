package com.syrorix.framework.map;

import com.syrorix.framework.action.DeleteChatMessage;
import com.syrorix.framework.model.ChatMessage;

final class SameItemPredicate extends d.g.b.k implements d.g.a.b_2 {
    final DeleteChatMessage source;

    SameItemPredicate(DeleteChatMessage deleteChatMessage) {
        super(1);
        this.source = deleteChatMessage;
    }

    @Override
    public Object a(Object obj) {
        return matchesItem((ChatMessage) obj);
    }

    /**
     * Used to find the message to delete. An item matches when its id equals the id of the delete
     * action's message.
     */
    public final boolean matchesItem(ChatMessage chatMessage) {
        d.g.b.j.b(chatMessage, "item");
        return d.g.b.j.a((Object) chatMessage.getId(), (Object) this.source.getChatMessage().getId());
    }
}
