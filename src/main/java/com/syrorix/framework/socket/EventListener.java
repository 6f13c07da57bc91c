/*
 * Wraps a per-event callback for SocketManager.on. Each call logs the event name and then passes
 * the full argument array to the callback.
 */
package com.syrorix.framework.socket;

import com.syrorix.framework.network.DeviceInfo;

import kotlin.jvm.internal.Intrinsics;

final class EventListener implements io.socket.emitter.Emitter.Listener {
    final SocketManager manager;
    final String event;
    final kotlin.jvm.functions.Function1 fn;

    EventListener(SocketManager manager, String event, kotlin.jvm.functions.Function1 fn) {
        this.manager = manager;
        this.event = event;
        this.fn = fn;
    }

    @Override
    public final void call(Object... args) {
        // Reads args[0] before the callback, so an event with no arguments throws
        // ArrayIndexOutOfBoundsException and the callback is never reached.
        Object first = args[0];
        Intrinsics.checkExpressionValueIsNotNull(first, "args[0]");
        DeviceInfo.instance.logDebug("ON: " + this.event + ' ' + SocketManager.toLogString(this.manager, first));
        kotlin.jvm.functions.Function1 function1 = this.fn;
        Intrinsics.checkExpressionValueIsNotNull(args, "args");
        function1.invoke(args);
    }
}
