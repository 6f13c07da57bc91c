/*
 * Shared stateless listener that turns a clear event into a ReceiveClear action on the app bus,
 * using a single instance for every registration.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveClear;
import com.syrorix.framework.model.MapType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "google:clear": clears the drawing on the board named by _name.
 */
final class GoogleClearListener extends Lambda implements Function1 {
	public static final GoogleClearListener instance = new GoogleClearListener();

	GoogleClearListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onGoogleClear((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onGoogleClear(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		JSONObject message = (JSONObject) args[0];
		// The board comes only from the _name string via MapType.factory.fromId; a missing _name
		// reaches fromId as optString's empty string rather than throwing here.
		AppEventBus.post(new ReceiveClear(MapType.factory.fromId(message.optString("_name"))));
	}
}
