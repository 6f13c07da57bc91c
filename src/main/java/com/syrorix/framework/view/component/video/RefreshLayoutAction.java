package com.syrorix.framework.view.component.video;

import d.Unit;
import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * A no-argument callback whose only effect is asking the landscape layout to refresh. It always
 * returns Unit.
 */
final class RefreshLayoutAction extends Lambda implements Function0 {
    final VideoLandscapeLayout this$0;

    RefreshLayoutAction(VideoLandscapeLayout layout) {
        this.this$0 = layout;
        super(0);
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        this.this$0.refreshLayout();
    }
}
