package com.syrorix.framework.view.component;

import java.util.TimerTask;

public final class TouchableLayoutTimerTask extends TimerTask {
	/**
	 * Runs on the Timer's thread and ends the double-tap wait. A click is delivered only if a
	 * listener is set and no move occurred.
	 */
	public void run() {
		TouchableLayout.setWaitingDoubleTap(layout, false);
		d.g.a.a_2<d.s> listener = this.layout.getClickListener();
		if (listener != null && !TouchableLayout.isMoved(layout)) {
			listener.c();
		}

	}

	public TouchableLayoutTimerTask(TouchableLayout layout) {
		super();
		this.layout = layout;
	}

	final TouchableLayout layout;
}
