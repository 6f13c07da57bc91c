/*
 * Bound to one controller: invoke casts its argument to Object[] and hands the first element, as a
 * JSONObject, to the controller's static onCaptureRequest, then returns Unit.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "capture:request": hands the payload to {@link VideoQualityController}.
 */
final class CaptureRequestListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	CaptureRequestListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onCaptureRequest((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onCaptureRequest(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// A null args array fails the check above; an empty one throws
		// ArrayIndexOutOfBoundsException, and a payload of another type throws ClassCastException.
		VideoQualityController.onCaptureRequest(controller, (JSONObject) args[0]);
	}
}
