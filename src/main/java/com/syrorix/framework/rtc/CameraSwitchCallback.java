/*
 * Completion handler for a WebRTC camera switch on a CameraController. A failed switch only clears
 * the switching flag. A finished switch advances the controller's camera, then either ends at the
 * front or back camera or requests another switch with the same callback.
 */
package com.syrorix.framework.rtc;

import com.syrorix.framework.AppEventBus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.CameraVideoCapturer;

public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    final CameraController localMedia;
    final Function0 callback;

    @Override
    public void onCameraSwitchError(String errorDescription) {
        this.localMedia.setSwitching(false);
    }

    CameraSwitchCallback(CameraController localMedia, Function0 callback) {
        this.localMedia = localMedia;
        this.callback = callback;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        this.localMedia.nextCamera();
        // The chain stops only on the front or back camera name: the optional callback runs, the
        // switching flag clears, and the facing value is posted to the event bus.
        if (Intrinsics.areEqual(this.localMedia.getFrontCameraName(), this.localMedia.getCurrentCamera()) || Intrinsics.areEqual(this.localMedia.getBackCameraName(), this.localMedia.getCurrentCamera())) {
            Function0 callback = this.callback;
            if (callback != null) {
                callback.invoke();
            }
            this.localMedia.setSwitching(false);
            AppEventBus.post(this.localMedia.getFacing());
            return;
        }
        // Keep switching until one of the known cameras is reached.
        this.localMedia.switchCamera(this.callback, true);
    }
}
