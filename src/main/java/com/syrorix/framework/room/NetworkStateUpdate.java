/*
 * A zero-argument Kotlin function that RoomManager.onNetworkStateChanged runs on a new thread.
 * Invoking it passes the stored manager and reachability status to RoomManager.handleNetworkState,
 * which starts local media and signaling.
 */
package com.syrorix.framework.room;

import com.syrorix.framework.network.NetworkMonitor.ReachabilityStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * ネットワークの状態アップデート
 */
final class NetworkStateUpdate extends Lambda<Unit> implements Function0<Unit> {
    final RoomManager manager;
    final ReachabilityStatus networkState;

    NetworkStateUpdate(RoomManager roomManager, ReachabilityStatus reachabilityStatus) {
        // Arity 0 for the Kotlin Lambda base.
        super(0);
        this.manager = roomManager;
        this.networkState = reachabilityStatus;
    }

    @NotNull
    @Override
    public Unit invoke() {
        applyState();
        return Unit.INSTANCE;
    }

    public final void applyState() {
        RoomManager.handleNetworkState(this.manager, this.networkState);
    }
}
