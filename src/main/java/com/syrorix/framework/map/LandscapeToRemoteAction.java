/*
 * Callback that LandscapeCallOrientationJob passes to swapToRemote when portrait has the local
 * video small; each run reaches the landscape layout through the job's videoView.
 */
package com.syrorix.framework.map;

final class LandscapeToRemoteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final LandscapeCallOrientationJob owner;

    LandscapeToRemoteAction(LandscapeCallOrientationJob job) {
        super(0);
        this.owner = job;
    }

    @Override
    public kotlin.Unit invoke() {
        bringViewsToFront();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Acts on the landscape layout: remote first, then the local view.
     */
    public final void bringViewsToFront() {
        // The order is the reverse of LandscapeToLocalAction's, which calls bringLocalToFront
        // first.
        VideoContainerView.landscapeOf(this.owner.videoView).bringRemoteToFront();
        VideoContainerView.landscapeOf(this.owner.videoView).bringLocalToFront();
    }
}
