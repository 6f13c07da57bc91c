package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SwapVideos;

/**
 * Posts a fresh SwapVideos on each click. It is stateless and shared.
 */
final class LocalSwitchScreenClickListener implements View.OnClickListener {
    public static final LocalSwitchScreenClickListener INSTANCE = new LocalSwitchScreenClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(new SwapVideos());
    }
}
