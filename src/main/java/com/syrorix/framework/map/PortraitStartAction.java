package com.syrorix.framework.map;

final class PortraitStartAction extends d.g.b.k implements d.g.a.a_2 {
    final VideoLocalOrientationJob owner;

    PortraitStartAction(VideoLocalOrientationJob videoLocalOrientationJob) {
        super(0);
        this.owner = videoLocalOrientationJob;
    }

    @Override
    public Object c() {
        startCall();
        return d.s.a;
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
