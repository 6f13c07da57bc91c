/*
 * A completion callback given to each call session's release. Every callback created by one
 * disposeServices call shares a single AtomicInteger through the ObjectRef. Each invocation
 * increments the counter, and only the invocation whose increment reaches the number of sessions
 * disposes the peer-connection factory, releases the EGL manager and runs onDone. With the three
 * sessions VideoService builds, the third callback to arrive does this cleanup.
 */
package com.syrorix.framework.handlers;

import android.util.Log;

import com.syrorix.framework.network.EglManager;
import com.syrorix.framework.rtc.RtcPeer;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ReleaseCountCallback extends Lambda implements Function0 {
	final VideoService service;
	final Ref.ObjectRef counter;
	final Function0 onDone;

	ReleaseCountCallback(VideoService service, Ref.ObjectRef counter, Function0 onDone) {
		super(0);
		this.service = service;
		this.counter = counter;
		this.onDone = onDone;
	}

	@Override
	public Object invoke() {
		onDisconnect();
		return kotlin.Unit.INSTANCE;
	}

	public final void onDisconnect() {
		Log.d("FINISH_DBG", "VideoService disconnect CALLBACK CALLED");
		// Global resources are disposed only after every service has reported back
		if (((AtomicInteger) counter.element).addAndGet(1) == VideoService.getServices(service).size()) {
			Log.d("FINISH_DBG", "VideoService relase RtcPeer.dispose");
			RtcPeer.Companion.releaseFactory();
			Log.d("FINISH_DBG", "VideoService relase GL.dispose");
			EglManager.instance.release();
			onDone.invoke();
		}
	}
}
