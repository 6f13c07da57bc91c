package com.syrorix.framework.map;

final class LandscapeRefreshAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final VideoRemoteOrientationJob owner;

    LandscapeRefreshAction(VideoRemoteOrientationJob videoRemoteOrientationJob) {
        super(0);
        this.owner = videoRemoteOrientationJob;
    }

    @Override
    public kotlin.Unit invoke() {
        endCall();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts on the landscape layout: video views first, then the remote one. This is the reverse of
     * PortraitRefreshAction.
     */
    public final void endCall() {
        VideoContainerView.landscapeOf(this.owner.videoView).bringVideosToFront();
        VideoContainerView.landscapeOf(this.owner.videoView).bringRemoteToFront();
    }
}
