package com.syrorix.framework.network;

import d.g.b.j;

import java.util.TimerTask;

/**
 * Runs on a Timer thread; callback receives (stored status, fresh status).
 */
public final class PollTask extends TimerTask {
    final d.g.a.c_2 callback;

    PollTask(d.g.a.c_2 callback) {
        this.callback = callback;
    }

    // Reports a change of reachability to the callback as (old, new).
    @Override
    public void run() {
        // The first run only records the status, so no callback fires.
        if (NetworkMonitor.INSTANCE.getReachability() == null) {
            NetworkMonitor.INSTANCE.setReachability(NetworkMonitor.INSTANCE.currentReachability());
            return;
        }
        // Despite its name, prev holds the freshly read status.
        NetworkMonitor.ReachabilityStatus prev = NetworkMonitor.INSTANCE.currentReachability();
        if (NetworkMonitor.INSTANCE.getReachability() != prev) {
            d.g.a.c_2 function2 = this.callback;
            NetworkMonitor.ReachabilityStatus reachability = NetworkMonitor.INSTANCE.getReachability();
            if (reachability != null) {
                function2.a(reachability, prev);
            } else {
                j.a();
                throw null;
            }
        }
        // The fresh status is stored on every run, so each change is reported once.
        NetworkMonitor.INSTANCE.setReachability(prev);
    }
}
