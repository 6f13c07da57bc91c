/*
 * A frame layout that shows a message with a close button. It is dismissed either by that button
 * or by a timer that fires about three seconds after startTimer. dismiss acts once: it marks the
 * view dismissed, cancels the timer and asks the SnackbarContainer set through setParent to hide
 * the view. Child views are looked up by id and then cached.
 */
package com.syrorix.framework.view.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrorix.framework.Id;
import com.syrorix.framework.R;
import com.syrorix.framework.map.SnackbarContainer;

import java.util.HashMap;
import java.util.Timer;

public final class SnackbarView extends FrameLayout {
	public final void cancelTimer() {
		Timer timerRef = this.timer;
		if (timerRef != null) {
			timerRef.cancel();
		}

		this.timer = null;
	}

	public final void dismiss() {
		// The flag makes repeated calls do nothing, for example when both the close button and the
		// timer dismiss the view.
		if (!this.dismissed) {
			this.dismissed = true;
			this.cancelTimer();
			SnackbarContainer hostRef = this.host;
			if (hostRef != null) {
				hostRef.hide(this);
			}

		}
	}

	public final void startTimer() {
		Timer timer = kotlin.concurrent.TimersKt.timer(null, false);
		// The task first runs after 3000 ms and then every 1 ms until the timer is cancelled; the
		// dismissed flag turns every later run into a no-op.
		timer.schedule(new SnackbarTimerTask(this), 3000L, 1L);
		this.timer = timer;
	}

	public final SnackbarContainer getHost() {
		return this.host;
	}

	public final void setMessage(String text) {
		TextView message = (TextView) this.getChildView(Id.message);
		message.setText(text);
	}

	public final void setParent(SnackbarContainer parent) {
		this.host = parent;
	}

	/**
	 * A null result from findViewById is cached too, so an id that is not found is looked up again
	 * on every call.
	 */
	public View getChildView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	/**
	 * The context must be a FragmentActivity; any other Context fails the cast when the layout is
	 * inflated.
	 */
	public SnackbarView(Context context) {
		super(context);
		((FragmentActivity) context).getLayoutInflater().inflate(R.layout.snackbar, this);
		IconButtonView closeButton = (IconButtonView) this.getChildView(Id.close);
		closeButton.setOnClickListener(new SnackbarCloseListener(this));
	}

	private SnackbarContainer host;
	private Timer timer;
	private boolean dismissed;
	private HashMap viewCache;
}
