/*
 * Listener for the manager's error event in SocketManager.connect; it only logs a debug line and
 * ignores its arguments.
 */
package com.syrorix.framework.socket;

import android.util.Log;

final class ErrorListener implements io.socket.emitter.Emitter.Listener {
    public static final ErrorListener instance = new ErrorListener();

    ErrorListener() {
    }

    @Override
    public final void call(Object... args) {
        Log.d("FINISH_DBG", "SocketIO Manager.EVENT_ERROR");
    }
}
