package com.syrorix.framework.view.component.video;

import android.view.View;

/**
 * A click only starts the call layout's capture. Nothing is posted.
 */
final class CaptureClickListener implements View.OnClickListener {
    final CallLayout this$0;

    CaptureClickListener(CallLayout layout) {
        this.this$0 = layout;
    }

    @Override
    public final void onClick(View it) {
        CallLayout.startCaptureOf(this.this$0);
    }
}
