package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.DeleteChatMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "cd:chatdel": the peer deleted one of its chat texts, so the message with
 * that _chatTextId is removed here too (not the service's own, so nothing is sent back).
 */
final class ChatDeleteListener extends Lambda implements Function1 {
	public static final ChatDeleteListener INSTANCE = new ChatDeleteListener();

	ChatDeleteListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onChatDelete((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onChatDelete(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		AppEventBus.post(DeleteChatMessage.Companion.ofOther(message.optString("_chatTextId")));
	}
}
