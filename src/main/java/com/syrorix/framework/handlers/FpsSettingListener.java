/*
 * Adapter from socket event to controller: invoke casts the arguments to Object[], and
 * onFpsSetting passes the first one as a JSONObject to applyFpsSetting.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "fps:setting": hands the payload to {@link VideoQualityController}.
 */
final class FpsSettingListener extends Lambda implements Function1 {
	final VideoQualityController controller;

	FpsSettingListener(VideoQualityController controller) {
		super(1);
		this.controller = controller;
	}

	@Override
	public Object invoke(Object args) {
		onFpsSetting((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onFpsSetting(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// applyFpsSetting is static and receives the controller captured in the constructor;
		// nothing is validated here beyond args being non-null.
		VideoQualityController.applyFpsSetting(controller, (JSONObject) args[0]);
	}
}
