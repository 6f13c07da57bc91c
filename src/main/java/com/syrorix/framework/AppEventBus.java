package com.syrorix.framework;

import android.os.Handler;
import android.os.Looper;

import b.d.a.d_2;

import com.syrorix.framework.network.DeviceInfo;

import d.g.b.Intrinsics;

public final class AppEventBus {
    public static final AppEventBus instance = new AppEventBus();
    private static final d_2 bus = new d_2();
    /**
     * Bound to the main looper, so it works no matter which thread first loads this class.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AppEventBus() {
    }

    /**
     * The argument is ignored; every caller gets the same static bus.
     */
    public static final d_2 getBus(AppEventBus eventBus) {
        return bus;
    }

    // delivered directly on the main thread, otherwise handed over to it
    public static final void post(Object event) {
        Intrinsics.b(event, "event");
        // On the main thread the event is delivered before post returns. From other threads it
        // arrives later, behind work already queued.
        if (Intrinsics.a(Looper.myLooper(), Looper.getMainLooper())) {
            DeviceInfo.instance.logDebug("POST: " + event);
            bus.a(event);
        }else{
            handler.post(new LogPostTask(event));
        }
    }

    public static final void register(Object target) {
        Intrinsics.b(target, "target");
        bus.b(target);
    }

    public static final void unregister(Object target) {
        Intrinsics.b(target, "target");
        bus.c(target);
    }
}
