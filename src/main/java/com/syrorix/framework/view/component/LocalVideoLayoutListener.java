package com.syrorix.framework.view.component;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.U;
import kotlinx.coroutines.ca;

public final class LocalVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public void onGlobalLayout() {
		// Waits for a non-zero size, then unregisters so the body runs once and launches
		// GridUpdateCoroutine.
		if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
			this.view.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
			this.view.refreshSizes();
			kotlinx.coroutines.d_2.b(ca.a, U.b(), null, new GridUpdateCoroutine(this, null), 2, null);
		}
	}

	LocalVideoLayoutListener(LocalVideoView view) {
		this.view = view;
	}

	final LocalVideoView view;
}
