package com.syrorix.framework.map;

final class LandscapeToLocalAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final LandscapeCallOrientationJob owner;

    LandscapeToLocalAction(LandscapeCallOrientationJob job) {
        super(0);
        this.owner = job;
    }

    @Override
    public kotlin.Unit invoke() {
        bringViewsToFront();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts on the landscape layout: local view first, then the remote one. This is the reverse of
     * LandscapeToRemoteAction.
     */
    public final void bringViewsToFront() {
        VideoContainerView.landscapeOf(this.owner.videoView).bringLocalToFront();
        VideoContainerView.landscapeOf(this.owner.videoView).bringRemoteToFront();
    }
}
