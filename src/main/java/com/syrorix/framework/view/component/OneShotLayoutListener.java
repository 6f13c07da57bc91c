package com.syrorix.framework.view.component;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

/**
 * Runs the action on the next global layout and unregisters itself first,
 * so the action is called only once.
 */
public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;

    final Function0 action;

    OneShotLayoutListener(View view, Function0 action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before the action runs, so a relayout the action causes does not
        // run it again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.invoke();
    }
}
