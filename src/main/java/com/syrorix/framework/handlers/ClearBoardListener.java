/*
 * A socket listener for the wb:clear event. It only requires the argument array to be non-null,
 * never reads it, and posts a ReceiveClear action on the app event bus.
 */
package com.syrorix.framework.handlers;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveClear;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearBoardListener extends Lambda implements Function1 {
	/**
	 * WhiteboardMessenger registers this single shared instance, which holds no state.
	 */
	public static final ClearBoardListener instance = new ClearBoardListener();

	ClearBoardListener() {
		super(1);
	}

	@Override
	public Object invoke(Object args) {
		onWhiteboardClear((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onWhiteboardClear(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		AppEventBus.post(new ReceiveClear(null, 1, null));
	}
}
