/*
 * A timer task that polls NetworkMonitor's reachability and calls back with the old and new status
 * when it changes. The first run only records the current status, so changes are reported from the
 * second run on. State lives in NetworkMonitor's shared reachability field, which each run reads
 * and then overwrites.
 */
package com.syrorix.framework.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimerTask;

public final class PollTask extends TimerTask {
    final kotlin.jvm.functions.Function2 callback;

    PollTask(kotlin.jvm.functions.Function2 callback) {
        this.callback = callback;
    }

    // Reports a change of reachability to the callback as (old, new).
    @Override
    public void run() {
        if (NetworkMonitor.INSTANCE.getReachability() == null) {
            // The first run only seeds the stored status; nothing is reported.
            NetworkMonitor.INSTANCE.setReachability(NetworkMonitor.INSTANCE.currentReachability());
            return;
        }
        NetworkMonitor.ReachabilityStatus current = NetworkMonitor.INSTANCE.currentReachability();
        if (NetworkMonitor.INSTANCE.getReachability() != current) {
            NetworkMonitor.ReachabilityStatus reachability = NetworkMonitor.INSTANCE.getReachability();
            if (reachability != null) {
                this.callback.invoke(reachability, current);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Stores the status even when it is unchanged, so the next run compares against this
        // sample.
        NetworkMonitor.INSTANCE.setReachability(current);
    }
}
