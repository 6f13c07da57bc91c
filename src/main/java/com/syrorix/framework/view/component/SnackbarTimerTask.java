/*
 * Timer task behind the snackbar's auto-dismiss. SnackbarView.startTimer schedules it 3000 ms
 * after the start, and the dismissal it triggers runs on the main dispatcher, not on the timer
 * thread.
 */
package com.syrorix.framework.view.component;

import java.util.TimerTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class SnackbarTimerTask extends TimerTask {
	/**
	 * Runs on the Timer's thread and only launches SnackbarDismissCoroutine with this task.
	 */
	public void run() {
		BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SnackbarDismissCoroutine(this));
	}

	public SnackbarTimerTask(SnackbarView snackbar) {
		super();
		this.snackbar = snackbar;
	}

	final SnackbarView snackbar;
}
