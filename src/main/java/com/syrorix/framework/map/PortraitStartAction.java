package com.syrorix.framework.map;

final class PortraitStartAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final VideoLocalOrientationJob owner;

    PortraitStartAction(VideoLocalOrientationJob videoLocalOrientationJob) {
        super(0);
        this.owner = videoLocalOrientationJob;
    }

    @Override
    public kotlin.Unit invoke() {
        startCall();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts on the portrait layout: remote first, then the video views. LandscapeRefreshAction runs
     * the same two steps in the opposite order.
     */
    public final void startCall() {
        VideoContainerView.portraitOf(this.owner.videoView).bringRemoteToFront();
        VideoContainerView.portraitOf(this.owner.videoView).bringVideosToFront();
    }
}
