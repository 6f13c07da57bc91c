package com.syrorix.framework.view.component;

import java.util.TimerTask;

import kotlinx.coroutines.U;
import kotlinx.coroutines.ca;

public final class PointerTimerTask extends TimerTask {
	/**
	 * Runs on the Timer's thread and only launches PopupShowCoroutine for the view.
	 */
	public void run() {
		kotlinx.coroutines.d_2.b(ca.a, U.b(), null, new PopupShowCoroutine(this, null), 2, null);
	}

	PointerTimerTask(PointerView view) {
		super();
		this.view = view;
	}

	final PointerView view;
}
