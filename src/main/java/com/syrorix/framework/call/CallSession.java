/*
 * Contract for a live call session. It exposes the call state, endpoint path, camera controller
 * and the remote renderers, and reacts to network changes. Listener registration, starting, stop
 * signalling and release are separate calls, and stop and release report back through a callback.
 */
package com.syrorix.framework.call;

import com.syrorix.framework.network.NetworkMonitor;
import com.syrorix.framework.rtc.CallState;
import com.syrorix.framework.rtc.CameraController;
import com.syrorix.framework.rtc.RemoteMedia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public interface CallSession {
    CallState getCallState();

    String getEndpointPath();

    CameraController getCameraController();

    List<RemoteMedia> getRenderers();

    void onNetworkStateChanged(NetworkMonitor.ReachabilityStatus reachabilityStatus, boolean connected);

    void registerListeners();

    void release(Function0<Unit> done);

    void sendStop(Function0<Unit> cb);

    void startCall();
}
