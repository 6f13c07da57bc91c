package com.syrorix.framework.rtc;

import com.syrorix.framework.AppEventBus;

import d.g.a.Function0;
import d.g.b.Intrinsics;

import org.webrtc.CameraVideoCapturer;

/**
 * Handles one switch result and keeps switching until the current camera is the known front or
 * back camera.
 */
public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    final LocalMedia localMedia;
    final Function0 callback;

    @Override
    public void onCameraSwitchError(String errorDescription) {
    }

    CameraSwitchCallback(LocalMedia localMedia, Function0 function0) {
        this.localMedia = localMedia;
        this.callback = function0;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        // nextCamera runs before the check, so the comparison sees the camera that was just
        // switched to.
        this.localMedia.nextCamera();
        // Only on reaching a known camera does this run callback (which may be null), clear the
        // switching flag and post the facing.
        if (Intrinsics.areEqual(LocalMedia.getFrontCameraName(this.localMedia), LocalMedia.getCurrentCamera(this.localMedia)) || Intrinsics.areEqual(LocalMedia.getBackCameraName(this.localMedia), LocalMedia.getCurrentCamera(this.localMedia))) {
            Function0 function0 = this.callback;
            if (function0 != null) {
                function0.invoke();
            }
            LocalMedia.setSwitching(this.localMedia, false);
            AppEventBus.post(this.localMedia.getFacing());
            return;
        }
        // Keep switching until one of the known cameras is reached.
        this.localMedia.switchCamera2(this.callback, true);
    }
}
