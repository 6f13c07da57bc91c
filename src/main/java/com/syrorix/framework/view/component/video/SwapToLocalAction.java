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
 * SwapToRemoteAction: remote expanded, local collapsed.
 */
final class SwapToLocalAction extends Lambda<Unit> implements Function0<Unit> {
    final VideoLandscapeLayout this$0;
    final Skill $swappingFunction;
    final float $swappingXPos;
    final float $targetScale;
    final Point $origin;
    final Function0 $onComplete;

    SwapToLocalAction(VideoLandscapeLayout layout, Skill swappingFunction, float swappingXPos, float targetScale, Point origin, Function0 onComplete) {
        super(0);
        this.this$0 = layout;
        this.$swappingFunction = swappingFunction;
        this.$swappingXPos = swappingXPos;
        this.$targetScale = targetScale;
        this.$origin = origin;
        this.$onComplete = onComplete;
    }

    @Override
    public Unit invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        // The callback runs before onPostLayout, so it sees the layout as it was before this
        // step.
        this.$onComplete.invoke();
        // onPostLayout is used here where SwapToRemoteAction uses resetUi.
        this.this$0.onPostLayout();
        ((LocalVideoView) this.this$0.findCachedView(Id.localVideoView)).setExpanded(false);
        ((RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView)).setExpanded(true);
        // Notified only after both expanded flags are set.
        this.this$0.stopVideos();
    }
}
