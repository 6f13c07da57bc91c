package com.syrorix.framework.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Releases the video and then starts it again on the owner's container view, in that order.
 */
final class ReleaseMediaAction extends Lambda implements Function0 {
    final VideoLocalOrientationJob owner;

    ReleaseMediaAction(VideoLocalOrientationJob owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        VideoContainerView.viewOf(this.owner.videoView).releaseVideo();
        VideoContainerView.viewOf(this.owner.videoView).startVideo();
    }
}
