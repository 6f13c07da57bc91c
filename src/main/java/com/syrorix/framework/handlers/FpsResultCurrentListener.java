/*
 * Adapter holding one controller reference: invoke unpacks the socket arguments, and
 * onFpsResultCurrent passes the first one, cast to JSONObject, on unchanged.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "fps:result_current": hands the payload to {@link VideoQualityController}.
 */
final class FpsResultCurrentListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	FpsResultCurrentListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onFpsResultCurrent((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onFpsResultCurrent(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// The static onFpsResultCurrent gets the stored controller explicitly; this listener keeps
		// no state of its own beyond that reference.
		VideoQualityController.onFpsResultCurrent(controller, (JSONObject) args[0]);
	}
}
