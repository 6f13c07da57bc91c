/*
 * A socket listener for room:desktopSharingStop. The argument array must be non-null but is
 * otherwise unused. Each event makes VideoService schedule its delayed republish of participant
 * state on a background thread.
 */
package com.syrorix.framework.handlers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RoomDesktopSharingStopListener extends Lambda implements Function1 {
	final VideoService service;

	RoomDesktopSharingStopListener(VideoService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onRoomDesktopSharingStop((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onRoomDesktopSharingStop(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		VideoService.disconnectParticipants(service);
	}
}
