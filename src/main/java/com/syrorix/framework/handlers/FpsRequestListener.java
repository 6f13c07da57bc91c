/*
 * Adapter from socket callback to controller: invoke casts to Object[], then onFpsRequest forwards
 * the first element as a JSONObject together with the stored controller.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "fps:request": hands the payload to {@link VideoQualityController}.
 */
final class FpsRequestListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	FpsRequestListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onFpsRequest((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onFpsRequest(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// No field is read here; parsing the payload and replying is left to sendFpsResult. An
		// empty args array throws before the call.
		VideoQualityController.sendFpsResult(controller, (JSONObject) args[0]);
	}
}
