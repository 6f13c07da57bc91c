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
 * Finishes a swap on the call layout. It runs the callback, then onPostLayout, and leaves the
 * remote view expanded and the local view collapsed.
 */
final class PortraitSwapToRemoteEndAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoCallLayout layout;
    final Skill $easingFunction;
    final float $scaleTo;
    final float $targetScale;
    final Point $clickPoint;
    final Function0 $callback;

    PortraitSwapToRemoteEndAction(VideoCallLayout layout, Skill easingFunction, float scaleTo, float targetScale, Point clickPoint, Function0 callback) {
        super(0);
        this.layout = layout;
        this.$easingFunction = easingFunction;
        this.$scaleTo = scaleTo;
        this.$targetScale = targetScale;
        this.$clickPoint = clickPoint;
        this.$callback = callback;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The callback runs first, before any layout or expanded flag changes.
        this.$callback.invoke();
        this.layout.onPostLayout();
        ((LocalVideoView) this.layout.findCachedView(Id.localVideoView)).setExpanded(false);
        ((RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView)).setExpanded(true);
        // The switch-screen buttons are hidden only after both expanded flags are set.
        this.layout.hideSwitchScreenButtons();
    }
}
