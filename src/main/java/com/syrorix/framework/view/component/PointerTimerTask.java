package com.syrorix.framework.view.component;

import java.util.TimerTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PointerTimerTask extends TimerTask {
	/**
	 * Runs on the Timer's thread and only launches PopupHideCoroutine for the view.
	 */
	public void run() {
		BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PopupHideCoroutine(this));
	}

	PointerTimerTask(PointerView view) {
		super();
		this.view = view;
	}

	final PointerView view;
}
