/*
 * Click handler that refreshes the buttons of the call layout it was built with, through
 * CallLayout.refreshButtonsOf.
 */
package com.syrorix.framework.view.component.video;

import android.view.View;

final class ToggleLayoutListener implements View.OnClickListener {
    final CallLayout layout;

    ToggleLayoutListener(CallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View it) {
        CallLayout.refreshButtonsOf(this.layout);
    }
}
