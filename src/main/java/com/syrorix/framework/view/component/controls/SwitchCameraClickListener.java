/*
 * Stateless click listener whose shared INSTANCE posts a new SwitchCamera action to AppEventBus,
 * creating a fresh event object for each click.
 */
package com.syrorix.framework.view.component.controls;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SwitchCamera;

final class SwitchCameraClickListener implements View.OnClickListener {
    public static final SwitchCameraClickListener INSTANCE = new SwitchCameraClickListener();

    SwitchCameraClickListener() {
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.post(new SwitchCamera());
    }
}
