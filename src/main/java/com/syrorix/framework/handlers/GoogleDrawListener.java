package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveDrawPath;
import com.syrorix.framework.model.DrawPath;
import com.syrorix.framework.model.MapType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "google:draw": the peer's segment over the map or Street View named by
 * _name (MapType id) is drawn on that board.
 */
final class GoogleDrawListener extends Lambda implements Function1 {
	public static final GoogleDrawListener instance = new GoogleDrawListener();

	GoogleDrawListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onGoogleDraw((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onGoogleDraw(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		AppEventBus.post(new ReceiveDrawPath(DrawPath.fromJson(message), MapType.factory.fromId(message.optString("_name"))));
	}
}
