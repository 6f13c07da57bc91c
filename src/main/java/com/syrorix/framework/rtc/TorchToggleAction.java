package com.syrorix.framework.rtc;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TorchToggleAction extends Lambda<Unit> implements Function0<Unit> {
    final CameraController localMedia;

    TorchToggleAction(CameraController localMedia) {
        super(0);
        this.localMedia = localMedia;
    }

    @Override
    public Unit invoke() {
        toggleTorchOrSwitchCamera();
        return Unit.INSTANCE;
    }

    public final void toggleTorchOrSwitchCamera() {
        // A camera switch with a no-op completion and false as its flag happens only when
        // toggleTorch returns false.
        if (!this.localMedia.toggleTorch()) {
            this.localMedia.switchCamera(ResetAction.INSTANCE, false);
        }
    }
}
