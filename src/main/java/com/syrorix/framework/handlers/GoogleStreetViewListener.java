/*
 * Forwards Street View socket events to the map service it was built with: invoke unpacks the
 * arguments, then onStreetViewEvent passes the first one on as a JSONObject.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "google:sv": hands the payload to {@link GoogleMapService}.
 */
final class GoogleStreetViewListener extends Lambda implements Function1 {
	final GoogleMapService service;

	GoogleStreetViewListener(GoogleMapService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onStreetViewEvent((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onStreetViewEvent(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// Shares its GoogleMapService with GoogleMapListener when both are built from the same
		// service; only the called method differs.
		GoogleMapService.access$onStreetViewEvent(service, (JSONObject) args[0]);
	}
}
