package com.syrorix.facehub.call;

import android.os.Handler;

import b.d.a.d_2;

import d.g.b.Intrinsics;

public final class EventBus {
    public static final EventBus instance = new EventBus();

    /**
     * The no-argument Handler binds to the looper of whichever thread first loads this class, and
     * throws if that thread has none.
     */
    private static final Handler handler = new Handler();
    private static final d_2 bus = new d_2();

    private EventBus() {
    }

    /**
     * The argument is ignored; every caller gets the same static bus.
     */
    public static final d_2 getBus(EventBus eventBus) {
        return bus;
    }

    // events are always delivered through the handler
    public final void post(Object event) {
        Intrinsics.b(event, "event");
        handler.post(new EventPostTask(event));
    }

    public final void register(Object target) {
        Intrinsics.b(target, "target");
        bus.b(target);
    }

    public final void unregister(Object target) {
        Intrinsics.b(target, "target");
        bus.c(target);
    }
}
