/*
 * Adapts the socket callback to the controller: invoke casts its argument to Object[] and passes
 * the first element, as a JSONObject, to the controller's static showCaptureToast, returning Unit.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "capture:notice": hands the payload to {@link VideoQualityController}.
 */
final class CaptureNoticeListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	CaptureNoticeListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onCaptureNotice((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onCaptureNotice(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// A null args array fails the check above; an empty one throws
		// ArrayIndexOutOfBoundsException, and a payload of another type throws ClassCastException.
		VideoQualityController.showCaptureToast(controller, (JSONObject) args[0]);
	}
}
