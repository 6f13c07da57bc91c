/*
 * Listener for the manager's close event in SocketManager.connect; it only logs a debug line and
 * ignores its arguments.
 */
package com.syrorix.framework.socket;

import android.util.Log;

final class CloseListener implements io.socket.emitter.Emitter.Listener {
    public static final CloseListener instance = new CloseListener();

    CloseListener() {
    }

    @Override
    public final void call(Object... args) {
        Log.d("FINISH_DBG", "SocketIO Manager.EVENT_CLOSE");
    }
}
