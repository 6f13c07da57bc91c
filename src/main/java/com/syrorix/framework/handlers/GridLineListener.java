/*
 * Adapter from socket callback to grid line service: invoke casts the arguments to Object[], and
 * onGridLine forwards the first as a JSONObject to the stored service.
 */
package com.syrorix.framework.handlers;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Socket listener for "message:gridLine": hands the payload to {@link GridLineService}.
 */
final class GridLineListener extends Lambda implements Function1 {
	final GridLineService service;

	GridLineListener(GridLineService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onGridLine((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onGridLine(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		// The payload is not read here; an empty args array or a first element that is not a
		// JSONObject throws before the service runs.
		GridLineService.access$onGridLine(service, (JSONObject) args[0]);
	}
}
