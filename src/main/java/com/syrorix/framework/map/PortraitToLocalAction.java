package com.syrorix.framework.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Brings the local video and then the remote video to the front of the owner's portrait layout.
 */
final class PortraitToLocalAction extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    final PortraitCallOrientationJob owner;

    PortraitToLocalAction(PortraitCallOrientationJob owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public kotlin.Unit invoke() {
        this.bringViewsToFront();
        return Unit.INSTANCE;
    }

    public final void bringViewsToFront() {
        VideoContainerView.portraitOf(this.owner.videoView).bringLocalToFront();
        VideoContainerView.portraitOf(this.owner.videoView).bringRemoteToFront();
    }
}
