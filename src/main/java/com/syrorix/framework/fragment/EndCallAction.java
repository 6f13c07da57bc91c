package com.syrorix.framework.fragment;

import android.util.Log;

import com.syrorix.framework.action.MediaFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EndCallAction extends Lambda implements Function0 {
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
            CallFragment.getConnector(this.fragment).hangup(this.pendingCall.getScreen(), (Function0) NoOpAction.INSTANCE);
            // Stops right away instead of waiting for the hang-up callback.
            this.fragment.stopConnector();
        } else if (!this.fragment.getSetting().isRingEnabled()) {
            CallFragment.getConnector(this.fragment).hangup(this.pendingCall.getScreen(), (Function0) new EndCallFallbackAction(this));
        } else if (this.pendingCall.getAudio()) {
            CallFragment.getConnector(this.fragment).reconnect((Function0) new EndCallUiAction(this));
        } else {
            CallFragment.getConnector(this.fragment).hangup(this.pendingCall.getScreen(), (Function0) StopCallAction.INSTANCE);
        }
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
