package com.syrorix.framework.view.component.video;

import android.graphics.Point;

import com.daimajia.easing.Skill;
import com.syrorix.framework.Id;
import com.syrorix.framework.view.component.LocalVideoView;
import com.syrorix.framework.view.component.RemoteVideoView;
import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Finishes a swap on the call layout. It runs the callback, then prepareLayout, and leaves the
 * remote view expanded and the local view collapsed.
 */
final class SwapToLocalAltAction extends Lambda implements Function0 {
    final VideoCallLayout this$0;
    final Skill $easingFunction;
    final float $scaleTo;
    final float $targetScale;
    final Point $clickPoint;
    final Function0 $callback;

    SwapToLocalAltAction(VideoCallLayout layout, Skill easingFunction, float scaleTo, float targetScale, Point clickPoint, Function0 callback) {
        this.this$0 = layout;
        this.$easingFunction = easingFunction;
        this.$scaleTo = scaleTo;
        this.$targetScale = targetScale;
        this.$clickPoint = clickPoint;
        this.$callback = callback;
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The callback runs first, before any layout or expanded flag changes.
        this.$callback.invoke();
        this.this$0.prepareLayout();
        ((LocalVideoView) this.this$0.findCachedView(Id.localVideoView)).setExpanded(false);
        ((RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView)).setExpanded(true);
        // Notified only after both expanded flags are set.
        this.this$0.notifyLayoutChanged();
    }
}
