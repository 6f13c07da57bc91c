/*
 * A two-argument callback for reachability changes. It takes the old and new status and asks the
 * CallFragment to restart its connection when the new status is reachable.
 */
package com.syrorix.framework.fragment;

import com.syrorix.framework.network.NetworkMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NetworkStateChangedHandler extends Lambda<Unit> implements Function2<NetworkMonitor.ReachabilityStatus, NetworkMonitor.ReachabilityStatus, Unit> {
    final CallFragment fragment;

    NetworkStateChangedHandler(CallFragment callFragment) {
        super(2);
        this.fragment = callFragment;
    }

    @Override
    public Unit invoke(NetworkMonitor.ReachabilityStatus oldState, NetworkMonitor.ReachabilityStatus newState) {
        onNetworkStateChanged(oldState, newState);
        return Unit.INSTANCE;
    }

    /**
     * Only a transition to Wi-Fi or mobile data restarts the connection. Every other new
     * state, and the old state, is ignored.
     */
    public final void onNetworkStateChanged(NetworkMonitor.ReachabilityStatus oldState, NetworkMonitor.ReachabilityStatus newState) {
        // Both statuses must be non-null. The Kotlin check throws before any restart can happen.
        Intrinsics.checkParameterIsNotNull(oldState, "oldState");
        Intrinsics.checkParameterIsNotNull(newState, "newState");
        // Only one of the two checks can match, because newState holds a single value, so each
        // call restarts at most once. A change from ReachableViaWiFi to ReachableViaWiFi still
        // restarts, because oldState is never compared.
        if (newState == NetworkMonitor.ReachabilityStatus.ReachableViaWiFi) {
            this.fragment.restartConnection();
        }
        if (newState == NetworkMonitor.ReachabilityStatus.ReachableViaWWAN) {
            this.fragment.restartConnection();
        }
    }
}
