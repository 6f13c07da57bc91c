/*
 * Shared stateless click handler that posts LockMode.TOGGLE on the app event bus on every click.
 */
package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.LockMode;

final class ToggleClickListener implements View.OnClickListener {
    public static final ToggleClickListener INSTANCE = new ToggleClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(LockMode.TOGGLE);
    }
}
