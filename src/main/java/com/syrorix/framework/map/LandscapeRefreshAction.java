package com.syrorix.framework.map;

final class LandscapeRefreshAction extends d.g.b.k implements d.g.a.a_2 {
    final VideoRemoteOrientationJob owner;

    LandscapeRefreshAction(VideoRemoteOrientationJob videoRemoteOrientationJob) {
        super(0);
        this.owner = videoRemoteOrientationJob;
    }

    @Override
    public Object c() {
        endCall();
        return d.s.a;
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
