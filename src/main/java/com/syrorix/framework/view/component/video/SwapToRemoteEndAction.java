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
 * Finishes a swap on the landscape layout. It ends with the same expanded flags as
 * SwapToLocalEndAction: remote expanded, local collapsed.
 */
final class SwapToRemoteEndAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoLandscapeLayout layout;
    final Skill easing;
    final float duration;
    final float headerHeight;
    final Point videoSize;
    final Function0 callback;

    SwapToRemoteEndAction(VideoLandscapeLayout layout, Skill easing, float duration, float headerHeight, Point videoSize, Function0 callback) {
        super(0);
        this.layout = layout;
        this.easing = easing;
        this.duration = duration;
        this.headerHeight = headerHeight;
        this.videoSize = videoSize;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The callback runs before onPostLayout, so it sees the layout as it was before this
        // step.
        this.callback.invoke();
        // onPostLayout is used here where SwapToLocalEndAction uses resetUi.
        this.layout.onPostLayout();
        ((LocalVideoView) this.layout.findCachedView(Id.localVideoView)).setExpanded(false);
        ((RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView)).setExpanded(true);
        // The switch-screen buttons are hidden only after both expanded flags are set.
        this.layout.hideSwitchScreenButtons();
    }
}
