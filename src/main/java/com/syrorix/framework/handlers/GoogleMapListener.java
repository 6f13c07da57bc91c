/*
 * Adapter from socket callback to map service: invoke casts to Object[], and onMapEvent passes the
 * first element, as a JSONObject, together with the service it was built with.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "google:map": hands the payload to {@link GoogleMapService}.
 */
final class GoogleMapListener extends Lambda implements Function1 {
	final GoogleMapService service;

	GoogleMapListener(GoogleMapService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onMapEvent((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onMapEvent(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// All handling lives in the service; this listener keeps only the service reference and
		// does no parsing of its own.
		GoogleMapService.access$onMapEvent(service, (JSONObject) args[0]);
	}
}
