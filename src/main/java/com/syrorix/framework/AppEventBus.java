/*
 * Wraps one shared Otto Bus for the framework. post logs the event and delivers it at once when
 * called on the main thread. From any other thread it queues a LogPostTask on a Handler bound to
 * the main looper, so subscribers are reached from the main thread either way.
 */
package com.syrorix.framework;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import com.syrorix.framework.network.DeviceInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AppEventBus {
    public static final AppEventBus instance = new AppEventBus();
    private static final Bus bus = new Bus();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AppEventBus() {
    }

    public static final Bus getBus(AppEventBus eventBus) {
        return bus;
    }

    // delivered directly on the main thread, otherwise handed over to it
    public static final void post(Object event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Looper.myLooper() is null on a thread without a looper, and null never equals the main
        // looper, so such threads also take the queued path.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            DeviceInfo.instance.logDebug("POST: " + event);
            bus.post(event);
        }else{
            handler.post(new LogPostTask(event));
        }
    }

    public static final void register(Object target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        bus.register(target);
    }

    public static final void unregister(Object target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        bus.unregister(target);
    }
}
