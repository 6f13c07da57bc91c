/*
 * Thin adapter: invoke casts the socket arguments to Object[], and onFpsRequestCurrent passes the
 * first one, as a JSONObject, to a static method of the controller given at construction.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "fps:request_current": hands the payload to {@link VideoQualityController}.
 */
final class FpsRequestCurrentListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	FpsRequestCurrentListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onFpsRequestCurrent((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onFpsRequestCurrent(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// The controller goes in as an argument because sendCurrentFps is static; a first argument
		// that is not a JSONObject throws ClassCastException.
		VideoQualityController.sendCurrentFps(controller, (JSONObject) args[0]);
	}
}
