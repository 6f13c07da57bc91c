/*
 * The body of a background thread started by VideoService's stop-event handling. After a 100 ms
 * pause it asks each current participant's remote media to republish its state. The participant
 * list is read after the sleep, so it reflects the active session at that moment.
 */
package com.syrorix.framework.handlers;

import com.syrorix.framework.rtc.RemoteMedia;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DelayedDisconnectAction extends Lambda implements Function0 {
	final VideoService service;

	DelayedDisconnectAction(VideoService service) {
		super(0);
		this.service = service;
	}

	@Override
	public Object invoke() {
		disconnectAll();
		return kotlin.Unit.INSTANCE;
	}

	public final void disconnectAll() {
		try {
			Thread.sleep(100L);
			Iterator<RemoteMedia> iterator = service.getParticipants().iterator();
			while (iterator.hasNext()) {
				iterator.next().publishState();
			}
		} catch (Throwable e) {
			// An interrupted sleep or any failure while publishing is rethrown unchecked, which
			// ends the thread.
			throw sneakyThrow(e);
		}
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
