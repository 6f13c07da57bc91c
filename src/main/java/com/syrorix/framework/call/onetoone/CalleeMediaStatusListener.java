/*
 * Ack callback for the acceptCall emit: whatever the ack carries, it sends a calleeMediaStatus
 * event with no payload through the call's local media.
 */
package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.rtc.CameraController;

final class CalleeMediaStatusListener implements io.socket.client.Ack {
    final OneToOneCall owner;

    CalleeMediaStatusListener(OneToOneCall oneToOneCall) {
        this.owner = oneToOneCall;
    }

    @Override
    public final void call(Object... args) {
        this.owner.getLocalMedia().sendEvent("calleeMediaStatus", null);
    }
}
