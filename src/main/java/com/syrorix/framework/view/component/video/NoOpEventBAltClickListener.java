package com.syrorix.framework.view.component.video;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.SwapVideos;

/**
 * Same effect as NoOpEventBClickListener: posts a new SwapVideos per click.
 */
final class NoOpEventBAltClickListener implements View.OnClickListener {
    public static final NoOpEventBAltClickListener INSTANCE = new NoOpEventBAltClickListener();

    @Override
    public final void onClick(View it) {
        AppEventBus.post(new SwapVideos());
    }
}
