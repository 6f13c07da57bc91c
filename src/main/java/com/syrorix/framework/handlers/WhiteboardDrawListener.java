/*
 * Shared stateless listener that parses one drawn segment from the payload and posts it on the app
 * bus as a ReceiveDrawPath, using a single instance for every registration.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveDrawPath;
import com.syrorix.framework.model.DrawPath;
import com.syrorix.framework.model.MapType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "wb:draw": the peer's segment (DrawPath.toJson keys) is drawn on the whiteboard.
 */
final class WhiteboardDrawListener extends Lambda implements Function1 {
	public static final WhiteboardDrawListener instance = new WhiteboardDrawListener();

	WhiteboardDrawListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onWhiteboardDraw((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onWhiteboardDraw(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		// The board is fixed to MapType.DEFAULT and _name is never read, unlike
		// GoogleDrawListener; so this event never draws on a map board, whatever the payload
		// holds.
		AppEventBus.post(new ReceiveDrawPath(DrawPath.fromJson(message), MapType.DEFAULT));
	}
}
