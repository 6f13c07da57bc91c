/*
 * Relays each incoming file event to the app bus as a file chat message; invoke casts the socket
 * arguments to Object[] and delegates to onFile.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveMessage;
import com.syrorix.framework.model.ChatMessage;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "file:send": the peer's file (base64 in _binary) becomes a file message on
 * the bus.
 */
final class FileMessageHandler extends Lambda implements Function1 {
	public static final FileMessageHandler INSTANCE = new FileMessageHandler();

	FileMessageHandler() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onFile((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onFile(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// Only the first argument is read, and it must be a JSONObject or the cast throws
		// ClassCastException; an empty array throws instead.
		JSONObject message = (JSONObject) args[0];
		// Missing keys do not throw here, because optString substitutes an empty string, so a
		// partial payload still posts a file message.
		AppEventBus.post(new ReceiveMessage(ChatMessage.factory.createFileMessage(message.optString("_filename"), message.optString("_filetype"), message.optString("_binary"), message.optString("_icon"), message.optString("_chatTextId"))));
	}
}
