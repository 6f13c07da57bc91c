package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SwapVideos;

/**
 * Same effect as LocalSwitchScreenClickListener: posts a new SwapVideos per click.
 */
final class RemoteSwitchScreenClickListener implements View.OnClickListener {
    public static final RemoteSwitchScreenClickListener INSTANCE = new RemoteSwitchScreenClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(new SwapVideos());
    }
}
