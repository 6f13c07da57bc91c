/*
 * Shared socket ack that ignores its arguments; sendStop passes it with the stop emit.
 */
package com.syrorix.framework.call.onetoone;

final class NoOpListener implements io.socket.client.Ack {
    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
    }

    @Override
    public final void call(Object... args) {
    }
}
