/*
 * Socket.io acknowledgement for sp:stopStream that ignores the server's reply arguments and runs
 * the caller's callback.
 */
package com.syrorix.framework.room;

import io.socket.client.Ack;
import kotlin.jvm.functions.Function0;

final class StopStreamCallback implements Ack {
    final Function0 callback;

    StopStreamCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object[] it) {
        callback.invoke();
    }
}
