/*
 * A socket listener for room:stop. It first schedules VideoService's delayed republish of
 * participant state. It then posts an alert whose text starts with the peer id from the call
 * config. The argument array must be non-null but is never read.
 */
package com.syrorix.framework.handlers;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ShowAlert;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RoomStopListener extends Lambda implements Function1 {
	final VideoService service;

	RoomStopListener(VideoService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onRoomStop((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onRoomStop(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		VideoService.disconnectParticipants(service);
		AppEventBus.post(ShowAlert.ShowAlertFactory.create(ShowAlert.factory, service.getConfig().getPeerId() + "が通話終了しました", 0, 2, null));
	}
}
