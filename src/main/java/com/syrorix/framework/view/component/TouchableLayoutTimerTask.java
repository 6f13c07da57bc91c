package com.syrorix.framework.view.component;

import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TouchableLayoutTimerTask extends TimerTask {
	/**
	 * Runs on the Timer's thread and ends the double-tap wait on the UI thread. A click is delivered
	 * only if a listener is set and no move occurred.
	 */
	public void run() {
		layout.post(() -> {
		TouchableLayout.setWaitingDoubleTap(layout, false);
		Function0<Unit> listener = this.layout.getClickListener();
		if (listener != null && !TouchableLayout.isMoved(layout)) {
			listener.invoke();
		}
		});
	}

	public TouchableLayoutTimerTask(TouchableLayout layout) {
		super();
		this.layout = layout;
	}

	final TouchableLayout layout;
}
