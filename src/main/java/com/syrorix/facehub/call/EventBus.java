/*
 * Wraps one shared Otto Bus for the call package. register and unregister act on the bus at once,
 * while post queues an EventPostTask that later reaches the same bus through getBus.
 */
package com.syrorix.facehub.call;

import android.os.Handler;

import com.squareup.otto.Bus;

import kotlin.jvm.internal.Intrinsics;

public final class EventBus {
    public static final EventBus instance = new EventBus();

    /**
     * new Handler() binds to the looper of whichever thread first loads this class, and it throws
     * if that thread has no looper.
     */
    private static final Handler handler = new Handler();
    private static final Bus bus = new Bus();

    private EventBus() {
    }

    public static final Bus getBus(EventBus eventBus) {
        return bus;
    }

    // events are always delivered through the handler
    public final void post(Object event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        handler.post(new EventPostTask(event));
    }

    public final void register(Object target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        bus.register(target);
    }

    public final void unregister(Object target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        bus.unregister(target);
    }
}
