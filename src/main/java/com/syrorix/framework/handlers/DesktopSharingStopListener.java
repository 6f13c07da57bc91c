/*
 * A socket listener for message:desktopSharingStop. The argument array must be non-null but is not
 * read. Each event makes VideoService schedule its delayed republish of participant state on a new
 * thread.
 */
package com.syrorix.framework.handlers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DesktopSharingStopListener extends Lambda implements Function1 {
	final VideoService service;

	DesktopSharingStopListener(VideoService service) {
		super(1);
		this.service = service;
	}

	@Override
	public Object invoke(Object args) {
		onDesktopSharingStop((Object[]) args);
		return kotlin.Unit.INSTANCE;
	}

	public final void onDesktopSharingStop(Object[] args) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(args, "args");
		VideoService.disconnectParticipants(service);
	}
}
