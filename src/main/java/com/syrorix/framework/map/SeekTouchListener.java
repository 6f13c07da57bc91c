/*
 * Turns press-and-hold on a whiteboard seek control into repeated moves. A down event creates a
 * timer that runs a TouchHoldTask at once and then every 10 milliseconds. An up or cancel event
 * cancels that timer and clears it. The timer is kept on the whiteboard view, so there is at most
 * one per whiteboard.
 */
package com.syrorix.framework.map;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class SeekTouchListener implements View.OnTouchListener {
    final WhiteboardView owner;
    final int horizontal;
    final int vertical;

    SeekTouchListener(WhiteboardView whiteboardView, int horizontal, int vertical) {
        this.owner = whiteboardView;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // With no image view the event is not consumed and no timer is started.
        if (this.owner.getImageView() == null) {
            return false;
        }
        Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        // A null event or any action other than down lands here. Only up and cancel stop the
        // timer; moves are consumed and change nothing.
        if (action == null || action.intValue() != MotionEvent.ACTION_DOWN) {
            if ((action != null && action.intValue() == MotionEvent.ACTION_UP) || (action != null && action.intValue() == MotionEvent.ACTION_CANCEL)) {
                Timer timer = this.owner.getTimer();
                if (timer != null) {
                    timer.cancel();
                }
                this.owner.setTimer(null);
            }
        } else if (this.owner.getTimer() != null) {
            return true;
        } else {
            this.owner.setTimer(new Timer());
            Timer timer = this.owner.getTimer();
            if (timer != null) {
                // Delay 0 and period 10 ms: the first move is posted immediately, then about 100
                // times a second until release.
                timer.schedule(new TouchHoldTask(this, motionEvent), 0, 10);
            }
        }
        return true;
    }
}
