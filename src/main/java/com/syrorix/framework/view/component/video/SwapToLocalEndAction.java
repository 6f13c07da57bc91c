package com.syrorix.framework.view.component.video;

import android.graphics.Point;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.view.component.LocalVideoView;
import com.syrorix.framework.view.component.RemoteVideoView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finishes a swap: runs the caller's callback, resets the small-video bounds, then leaves the
 * remote view expanded and the local view collapsed.
 */
final class SwapToLocalEndAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoLandscapeLayout layout;
    final Skill easing;
    final float duration;
    final float headerHeight;
    final float footerHeight;
    final Point videoSize;
    final Function0 callback;

    SwapToLocalEndAction(VideoLandscapeLayout layout, Skill easing, float duration, float headerHeight, float footerHeight, Point videoSize, Function0 callback) {
        super(0);
        this.layout = layout;
        this.easing = easing;
        this.duration = duration;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
        this.videoSize = videoSize;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The callback runs before resetUi, so it sees the layout as it was before this step.
        this.callback.invoke();
        this.layout.resetUi();
        ((LocalVideoView) this.layout.findCachedView(Id.localVideoView)).setExpanded(false);
        ((RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView)).setExpanded(true);
        // The switch-screen buttons are hidden last, after both expanded flags are set.
        this.layout.hideSwitchScreenButtons();
    }
}
