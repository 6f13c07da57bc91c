package com.syrorix.framework.rtc;

import android.util.Log;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Final step of RtcPeer.release. It releases the remote session first, then calls the caller's
 * done callback.
 */
final class RemoteReleaseAction extends Lambda implements Function0 {
    final RtcPeer peer;
    final Function0 callback;

    RemoteReleaseAction(RtcPeer rtcPeer, Function0 function0) {
        this.peer = rtcPeer;
        this.callback = function0;
        super(0);
    }

    @Override
    public Object invoke() {
        releaseRemoteMedia();
        return Unit.INSTANCE;
    }

    public final void releaseRemoteMedia() {
        Log.d("FINISH_DBG", "RtcPeer disconnect remoteMedia.release");
        this.peer.getSession().release();
        this.callback.invoke();
    }
}
