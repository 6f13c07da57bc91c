/*
 * Forwards each socket callback to the controller: invoke casts to Object[], then onFpsResult
 * hands the first element, as a JSONObject, to a static controller method.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "fps:result": hands the payload to {@link VideoQualityController}.
 */
final class FpsResultListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	FpsResultListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onFpsResult((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onFpsResult(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// The payload is not inspected here; a first argument of another type throws
		// ClassCastException before the controller sees it.
		VideoQualityController.onFpsResult(controller, (JSONObject) args[0]);
	}
}
