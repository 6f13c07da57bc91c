/*
 * Ends the fragment's call. The MediaFlags and the ring setting decide how the connector's endCall
 * is reached and which follow-up callback runs after it.
 */
package com.syrorix.framework.fragment;

import android.util.Log;

import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.fragment.call.CallServiceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EndCallAction extends Lambda<Unit> implements Function0<Unit> {
    final CallFragment fragment;
    final MediaFlags flags;

    EndCallAction(CallFragment callFragment, MediaFlags mediaFlags) {
        super(0);
        this.fragment = callFragment;
        this.flags = mediaFlags;
    }

    public final void execute() {
        Log.d("FINISH_DBG", "endCall");
        // The checks are ordered. Video goes first, and its stopConnector runs right after endCall
        // rather than waiting for a callback. Otherwise, ring disabled passes StopConnectorAction.
        // Ring enabled with audio goes through CallServiceManager so that EndCallUiAction can show
        // the finish view. Any other case passes CallFinishedAction.
        if (this.flags.getVideo()) {
            this.fragment.getConnector().endCall(this.flags.getScreen(), NoOpAction.INSTANCE);
            this.fragment.stopConnector();
        } else if (!this.fragment.getSetting().isRingEnabled()) {
            this.fragment.getConnector().endCall(this.flags.getScreen(), new StopConnectorAction(this));
        } else if (this.flags.getAudio()) {
            CallServiceManager.endCallWithCallback(this.fragment.getConnector(), new EndCallUiAction(this));
        } else {
            this.fragment.getConnector().endCall(this.flags.getScreen(), CallFinishedAction.INSTANCE);
        }
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
