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
    final VideoLandscapeLayout this$0;
    final Skill $type;
    final float $duration;
    final float $headerHeight;
    final float $footerHeight;
    final Point $videoSize;
    final Function0 $callback;

    SwapToLocalEndAction(VideoLandscapeLayout layout, Skill type, float duration, float headerHeight, float footerHeight, Point videoSize, Function0 callback) {
        super(0);
        this.this$0 = layout;
        this.$type = type;
        this.$duration = duration;
        this.$headerHeight = headerHeight;
        this.$footerHeight = footerHeight;
        this.$videoSize = videoSize;
        this.$callback = callback;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The callback runs before resetUi, so it sees the layout as it was before this step.
        this.$callback.invoke();
        this.this$0.resetUi();
        ((LocalVideoView) this.this$0.findCachedView(Id.localVideoView)).setExpanded(false);
        ((RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView)).setExpanded(true);
        // Notified last, after both expanded flags are set, so listeners see the final
        // arrangement.
        this.this$0.hideSwitchScreenButtons();
    }
}
