package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SwitchCamera;

/**
 * Posts a fresh SwitchCamera, which switches the camera, on each click. It is stateless and shared.
 */
final class SwitchCameraClickListener implements View.OnClickListener {
    public static final SwitchCameraClickListener INSTANCE = new SwitchCameraClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(new SwitchCamera());
    }
}
