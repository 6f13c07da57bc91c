/*
 * Shared stateless click handler that posts a new VisibilityCommand on the app event bus on every
 * click.
 */
package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.VisibilityCommand;

final class VisibilityClickListener implements View.OnClickListener {
    public static final VisibilityClickListener INSTANCE = new VisibilityClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(new VisibilityCommand());
    }
}
