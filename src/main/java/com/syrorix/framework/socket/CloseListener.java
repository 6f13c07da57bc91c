package com.syrorix.framework.socket;

import android.util.Log;

/**
 * Stateless, so one shared instance serves every manager; it only logs.
 */
final class CloseListener implements c.b.c.a_2.a_3 {
    public static final CloseListener instance = new CloseListener();

    CloseListener() {
    }

    @Override
    public final void a(Object[] args) {
        Log.d("FINISH_DBG", "SocketIO Manager.EVENT_CLOSE");
    }
}
