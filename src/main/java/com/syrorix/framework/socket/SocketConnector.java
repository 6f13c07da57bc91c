/*
 * Builds the server URL of a call's socket resource and deletes it on a background thread, then
 * runs done. Room calls use the room path and others the s2s path, each followed by the room id.
 */
package com.syrorix.framework.socket;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.config.IceConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SocketConnector {
    private final CallInfo config;
    private final IceConfig iceConfig;

    public SocketConnector(CallInfo config, IceConfig iceConfig) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(iceConfig, "serviceServer");
        this.config = config;
        this.iceConfig = iceConfig;
    }

    public final void connect(kotlin.jvm.functions.Function0<Unit> done) {
        Intrinsics.checkParameterIsNotNull(done, "done");
        // For example, base URL B in room mode with room id 42 gives B/api/v1/sockets/room/42.
        String url = new StringBuilder().append(this.iceConfig.getBaseUrl()).append(this.config.getMode().isRoom() ? "/api/v1/sockets/room/" : "/api/v1/sockets/s2s/").append(this.config.getRoomId()).toString();
        // Returns at once; done runs later, on the new thread rather than the caller's.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new SocketDeleteTask(url, done));
    }
}
