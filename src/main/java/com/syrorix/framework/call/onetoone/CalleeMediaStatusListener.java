package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.rtc.CameraController;

/**
 * Acknowledgement of acceptCall. It answers by sending calleeMediaStatus through local media.
 */
final class CalleeMediaStatusListener implements c.b.b.a_2 {
    final OneToOneCall owner;

    CalleeMediaStatusListener(OneToOneCall oneToOneCall) {
        this.owner = oneToOneCall;
    }

    @Override
    public final void a(Object[] objArr) {
        CameraController.sendMessageWithDefaults(this.owner.getLocalMedia(), "calleeMediaStatus", null, 2, null);
    }
}
