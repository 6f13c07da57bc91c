package com.syrorix.framework.rtc;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

final class IdleCheckAction extends Lambda implements Function0 {
    final LocalMedia localMedia;

    IdleCheckAction(LocalMedia localMedia) {
        this.localMedia = localMedia;
        super(0);
    }

    @Override
    public Object invoke() {
        restartIfIdle();
        return Unit.INSTANCE;
    }

    public final void restartIfIdle() {
        // A camera switch with a no-op completion and false as its flag happens only when
        // flipTorch returns false.
        if (!LocalMedia.flipTorch(this.localMedia)) {
            this.localMedia.switchCamera2(ResetAction.INSTANCE, false);
        }
    }
}
