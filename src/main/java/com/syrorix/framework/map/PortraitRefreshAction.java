package com.syrorix.framework.map;

final class PortraitRefreshAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final VideoRemoteOrientationJob owner;

    PortraitRefreshAction(VideoRemoteOrientationJob videoRemoteOrientationJob) {
        super(0);
        this.owner = videoRemoteOrientationJob;
    }

    @Override
    public kotlin.Unit invoke() {
        stopCall();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts on the landscape layout: remote first, then the video views.
     */
    public final void stopCall() {
        VideoContainerView.landscapeOf(this.owner.videoView).bringRemoteToFront();
        VideoContainerView.landscapeOf(this.owner.videoView).bringVideosToFront();
    }
}
