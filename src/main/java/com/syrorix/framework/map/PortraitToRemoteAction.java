package com.syrorix.framework.map;

final class PortraitToRemoteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final PortraitCallOrientationJob owner;

    PortraitToRemoteAction(PortraitCallOrientationJob job) {
        super(0);
        this.owner = job;
    }

    @Override
    public kotlin.Unit invoke() {
        bringViewsToFront();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts on the portrait layout: remote first, then the local view. LandscapeToLocalAction runs
     * the same two steps in the opposite order.
     */
    public final void bringViewsToFront() {
        VideoContainerView.portraitOf(this.owner.videoView).bringRemoteToFront();
        VideoContainerView.portraitOf(this.owner.videoView).bringLocalToFront();
    }
}
