/*
 * Close-button handler: it stops the snackbar's auto-dismiss timer and then dismisses the
 * snackbar, and dismiss itself ignores repeated calls.
 */
package com.syrorix.framework.view.component;

import android.view.View;

final class SnackbarCloseListener implements View.OnClickListener {

	public final void onClick(View it) {
		this.snackbar.cancelTimer();
		this.snackbar.dismiss();
	}

	SnackbarCloseListener(SnackbarView snackbar) {
		this.snackbar = snackbar;
	}

	final SnackbarView snackbar;
}
