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
 * Socket listener for "google:drawBuffer": the segments drawn so far over the map or Street View,
 * each with the google:draw keys, in the _buffer array; each is drawn on the board its _name
 * (or else the message's _name) gives.
 */
final class GoogleDrawBufferListener extends Lambda implements Function1 {
	public static final GoogleDrawBufferListener instance = new GoogleDrawBufferListener();

	GoogleDrawBufferListener() {
		super(1);
	}

	@Override
	public Object invoke(Object o) {
		onGoogleDrawBuffer((Object[]) o);
		return kotlin.Unit.INSTANCE;
	}

	public final void onGoogleDrawBuffer(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject obj = (JSONObject) args[0];
		JSONArray buffer = obj.optJSONArray("_buffer");
		for (int i = 0; buffer != null && i < buffer.length(); i++) {
			JSONObject item = buffer.optJSONObject(i);
			if (item != null) {
				AppEventBus.post(new ReceiveDrawPath(DrawPath.fromJson(item), MapType.factory.fromId(item.optString("_name", obj.optString("_name")))));
			}
		}
	}
}
