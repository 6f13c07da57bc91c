/*
 * After the next global layout pass, enables touch on the TouchableLayout, unregisters itself so
 * that it runs only once, and then refits the layout.
 */
package com.syrorix.framework.view.component;

import android.view.ViewTreeObserver;

public final class TouchableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public void onGlobalLayout() {
		TouchableLayout.setTouchEnabled(layout, true);
		this.layout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
		TouchableLayout.refit(layout);
	}

	TouchableLayoutListener(TouchableLayout layout) {
		this.layout = layout;
	}

	final TouchableLayout layout;
}
