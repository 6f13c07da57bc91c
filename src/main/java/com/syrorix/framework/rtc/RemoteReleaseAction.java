/*
 * Last step of RtcPeer.release, handed to CameraController.stopCapture. It releases the remote
 * render session and then invokes the caller's done callback, so done runs after the peer
 * connection has already been disposed.
 */
package com.syrorix.framework.rtc;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteReleaseAction extends Lambda implements Function0 {
    final RtcPeer peer;
    final Function0 callback;

    RemoteReleaseAction(RtcPeer rtcPeer, Function0 callback) {
        super(0);
        this.peer = rtcPeer;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        releaseRemoteMedia();
        return Unit.INSTANCE;
    }

    public final void releaseRemoteMedia() {
        Log.d("FINISH_DBG", "RtcPeer disconnect remoteMedia.release");
        this.peer.getRenderSession().release();
        this.callback.invoke();
    }
}
