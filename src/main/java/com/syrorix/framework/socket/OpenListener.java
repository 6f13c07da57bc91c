/*
 * Adapts a no-argument callback to a Socket.IO listener. SocketManager.connect registers it for
 * the open event, and any event arguments are dropped.
 */
package com.syrorix.framework.socket;

final class OpenListener implements io.socket.emitter.Emitter.Listener {
    final kotlin.jvm.functions.Function0 callback;

    OpenListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object... args) {
        this.callback.invoke();
    }
}
