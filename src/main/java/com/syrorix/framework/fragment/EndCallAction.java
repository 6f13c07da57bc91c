package com.syrorix.framework.fragment;

import android.util.Log;

import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.fragment.call.CallServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EndCallAction extends Lambda<Unit> implements Function0<Unit> {
    final CallFragment fragment;
    final MediaFlags pendingCall;

    EndCallAction(CallFragment callFragment, MediaFlags mediaFlags) {
        super(0);
        this.fragment = callFragment;
        this.pendingCall = mediaFlags;
    }

    /**
     * Branch order matters. Video is checked before the ring setting, and the ring setting before
     * audio. Only the audio-with-ring path reconnects and reattaches the screen; every other path
     * hangs up.
     */
    public final void execute() {
        Log.d("FINISH_DBG", "endCall");
        if (this.pendingCall.getVideo()) {
            this.fragment.getConnector().endCall(this.pendingCall.getScreen(), (Function0) NoOpAction.INSTANCE);
            // Stops right away instead of waiting for the hang-up callback.
            this.fragment.stopConnector();
        } else if (!this.fragment.getSetting().isRingEnabled()) {
            this.fragment.getConnector().endCall(this.pendingCall.getScreen(), (Function0) new EndCallFallbackAction(this));
        } else if (this.pendingCall.getAudio()) {
            CallServiceManager.endCallWithCallback(this.fragment.getConnector(), (Function0) new EndCallUiAction(this));
        } else {
            this.fragment.getConnector().endCall(this.pendingCall.getScreen(), (Function0) StopCallAction.INSTANCE);
        }
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
