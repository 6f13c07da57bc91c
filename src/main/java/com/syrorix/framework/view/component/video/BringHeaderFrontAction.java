package com.syrorix.framework.view.component.video;

import android.widget.RelativeLayout;

import com.syrorix.framework.Id;
import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Raises the header above its siblings and then refreshes the call layout.
 */
final class BringHeaderFrontAction extends Lambda implements Function0 {
    final VideoCallLayout this$0;

    BringHeaderFrontAction(VideoCallLayout layout) {
        this.this$0 = layout;
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        ((RelativeLayout) this.this$0.findCachedView(Id.header)).bringToFront();
        this.this$0.refreshLayout();
    }
}
