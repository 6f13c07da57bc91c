package com.syrorix.framework.socket;

import com.syrorix.framework.network.DeviceInfo;

import d.g.b.j;

final class EventListener implements c.b.c.a_2.a_3 {
    final SocketManager manager;
    final String event;
    final d.g.a.b_2 fn;

    EventListener(SocketManager manager, String event, d.g.a.b_2 fn) {
        this.manager = manager;
        this.event = event;
        this.fn = fn;
    }

    @Override
    public final void a(Object[] args) {
        // args[0] is read first, so an event with no arguments throws
        // ArrayIndexOutOfBoundsException before fn runs.
        Object first = args[0];
        j.a(first, "args[0]");
        DeviceInfo.instance.logDebug("ON: " + this.event + ' ' + SocketManager.toLogString(this.manager, first));
        d.g.a.b_2 function1 = this.fn;
        j.a(args, "args");
        function1.a(args);
    }
}
