/*
 * Forwards lock screen socket events to the service given at construction: invoke casts to
 * Object[], then onLockScreen passes the first element as a JSONObject.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "message:lockScreen": hands the payload to {@link LockScreenService}.
 */
final class LockScreenListener extends Lambda implements Function1 {
	final LockScreenService service;

	LockScreenListener(LockScreenService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onLockScreen((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onLockScreen(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// Nothing beyond a non-null args check happens here; every decision about the lock screen
		// is made by the service.
		LockScreenService.access$onLockScreen(service, (JSONObject) args[0]);
	}
}
