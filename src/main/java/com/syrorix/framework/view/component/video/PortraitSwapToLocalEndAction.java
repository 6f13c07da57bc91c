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
 * Finishes a swap on the call layout. It ends with the local view expanded and the remote view
 * collapsed, the reverse of SwapToLocalEndAction.
 */
final class PortraitSwapToLocalEndAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoCallLayout layout;
    final Skill $easingFunction;
    final float $initialScaleX;
    final float $initialScaleY;
    final float $scaleTo;
    final Point $clickPoint;
    final Function0 $callback;

    PortraitSwapToLocalEndAction(VideoCallLayout layout, Skill easingFunction, float initialScaleX, float initialScaleY, float scaleTo, Point clickPoint, Function0 callback) {
        super(0);
        this.layout = layout;
        this.$easingFunction = easingFunction;
        this.$initialScaleX = initialScaleX;
        this.$initialScaleY = initialScaleY;
        this.$scaleTo = scaleTo;
        this.$clickPoint = clickPoint;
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
        this.layout.resetUi();
        ((LocalVideoView) this.layout.findCachedView(Id.localVideoView)).setExpanded(true);
        ((RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView)).setExpanded(false);
        // The switch-screen buttons are hidden last, after both expanded flags have changed.
        this.layout.hideSwitchScreenButtons();
    }
}
