package com.syrorix.framework.handlers;

import org.json.JSONArray;
import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveDrawPath;
import com.syrorix.framework.model.DrawPath;
import com.syrorix.framework.model.MapType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "wb:drawBuffer": the segments drawn so far, each with the wb:draw keys, in
 * the _buffer array; each is drawn on the whiteboard in order.
 */
class WhiteboardBufferListener extends Lambda implements Function1 {
	public static final WhiteboardBufferListener instance = new WhiteboardBufferListener();

	WhiteboardBufferListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onWhiteboardBuffer((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onWhiteboardBuffer(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		JSONArray buffer = message.optJSONArray("_buffer");
		for (int i = 0; buffer != null && i < buffer.length(); i++) {
			JSONObject item = buffer.optJSONObject(i);
			if (item != null) {
				AppEventBus.post(new ReceiveDrawPath(DrawPath.fromJson(item), boardOf(item, message)));
			}
		}
	}

	/** The board a segment of the buffer [message] is drawn on. */
	MapType boardOf(JSONObject item, JSONObject message) {
		return MapType.DEFAULT;
	}
}
