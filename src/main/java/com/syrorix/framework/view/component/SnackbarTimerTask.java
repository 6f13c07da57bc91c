package com.syrorix.framework.view.component;

import java.util.TimerTask;

import kotlinx.coroutines.U;
import kotlinx.coroutines.ca;

public final class SnackbarTimerTask extends TimerTask {
	/**
	 * Runs on the Timer's thread and only launches PopupDismissCoroutine with this task.
	 */
	public void run() {
		kotlinx.coroutines.d_2.b(ca.a, U.b(), null, new PopupDismissCoroutine(null, this), 2, null);
	}

	public SnackbarTimerTask(SnackbarView snackbar) {
		super();
		this.snackbar = snackbar;
	}

	final SnackbarView snackbar;
}
