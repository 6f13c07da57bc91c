/*
 * Gives touched views press feedback: on press the view's alpha animates from 1.0 to 0.7 over the
 * given duration, and on release or cancel it animates back to 1.0.
 */
package com.syrorix.framework.view.component;

import android.view.MotionEvent;
import android.view.View;

final class AlphaTouchListener implements View.OnTouchListener {

	AlphaTouchListener(long duration) {
		this.duration = duration;

	}

	public final boolean onTouch(View view, MotionEvent event) {
		com.nineoldandroids.animation.ObjectAnimator animator;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.7F});
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{0.7F, 1.0F});

				break;
			}
			default:
				return false;
		}
		animator.setDuration(duration);
		animator.start();
		// Returns false for every action, so the event still reaches the view's own click
		// handling.
		return false;
	}

	final long duration;
}
