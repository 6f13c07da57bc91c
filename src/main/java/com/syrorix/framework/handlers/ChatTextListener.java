package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveMessage;
import com.syrorix.framework.model.ChatMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "ch:text": the peer's chat text with its icon becomes an other-user message
 * on the bus. A text sent with _isLogOnly is only kept in the server's log and not shown.
 */
final class ChatTextListener extends Lambda implements Function1 {
	public static final ChatTextListener INSTANCE = new ChatTextListener();

	ChatTextListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onChatText((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onChatText(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		if (message.optBoolean("_isLogOnly")) {
			return;
		}
		AppEventBus.post(new ReceiveMessage(ChatMessage.factory.createOtherUserMessage(message.optString("_icon"), message.optString("_message"), message.optString("_chatTextId"))));
	}
}
