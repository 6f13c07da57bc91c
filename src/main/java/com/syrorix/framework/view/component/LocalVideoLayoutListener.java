/*
 * Waits for a LocalVideoView's first layout with a nonzero size, then stops listening, refreshes
 * the view's sizes and launches a grid update on the main dispatcher.
 */
package com.syrorix.framework.view.component;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class LocalVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public void onGlobalLayout() {
		// A layout pass in which either measured dimension is 0 keeps the listener registered for
		// the next pass.
		if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
			this.view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
			LocalVideoView.refreshSizes(this.view);
			BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new GridUpdateCoroutine(this));
		}
	}

	LocalVideoLayoutListener(LocalVideoView view) {
		this.view = view;
	}

	final LocalVideoView view;
}
