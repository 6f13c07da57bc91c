package com.syrorix.framework.map;

final class PortraitRefreshAction extends d.g.b.k implements d.g.a.a_2 {
    final VideoRemoteOrientationJob owner;

    PortraitRefreshAction(VideoRemoteOrientationJob videoRemoteOrientationJob) {
        super(0);
        this.owner = videoRemoteOrientationJob;
    }

    @Override
    public Object c() {
        stopCall();
        return d.s.a;
    }

    /**
     * Acts on the landscape layout: remote first, then the video views.
     */
    public final void stopCall() {
        VideoContainerView.landscapeOf(this.owner.videoView).bringRemoteToFront();
        VideoContainerView.landscapeOf(this.owner.videoView).bringVideosToFront();
    }
}
