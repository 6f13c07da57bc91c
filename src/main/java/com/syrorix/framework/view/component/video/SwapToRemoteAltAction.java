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
 * Finishes a swap on the call layout. It ends with the local view expanded and the remote view
 * collapsed, the reverse of SwapToRemoteAction.
 */
final class SwapToRemoteAltAction extends Lambda implements Function0 {
    final VideoCallLayout this$0;
    final Skill $easingFunction;
    final float $initialScaleX;
    final float $initialScaleY;
    final float $scaleTo;
    final Point $clickPoint;
    final Function0 $callback;

    SwapToRemoteAltAction(VideoCallLayout layout, Skill easingFunction, float initialScaleX, float initialScaleY, float scaleTo, Point clickPoint, Function0 callback) {
        this.this$0 = layout;
        this.$easingFunction = easingFunction;
        this.$initialScaleX = initialScaleX;
        this.$initialScaleY = initialScaleY;
        this.$scaleTo = scaleTo;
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
        // The callback runs before resetLayout, so it sees the layout as it was before this step.
        this.$callback.invoke();
        this.this$0.resetLayout();
        ((LocalVideoView) this.this$0.findCachedView(Id.localVideoView)).setExpanded(true);
        ((RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView)).setExpanded(false);
        // Notified last, after both expanded flags have changed.
        this.this$0.notifyLayoutChanged();
    }
}
