package com.syrorix.framework.map;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class SeekTouchListener implements View.OnTouchListener {
    final WhiteboardView owner;
    final int action;
    final int pointer;

    SeekTouchListener(WhiteboardView whiteboardView, int i, int i2) {
        this.owner = whiteboardView;
        this.action = i;
        this.pointer = i2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // With no image view the touch is not consumed, so it falls through to other handlers.
        if (this.owner.getImageView() == null) {
            return false;
        }
        Integer valueOf = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        if (valueOf == null || valueOf.intValue() != 0) {
            // Up (1) or cancel (3) stops and clears the timer. Other actions, such as move, are
            // consumed without any change.
            if ((valueOf != null && valueOf.intValue() == 1) || (valueOf != null && valueOf.intValue() == 3)) {
                Timer timerOf = this.owner.getTimer();
                if (timerOf != null) {
                    timerOf.cancel();
                }
                this.owner.setTimer(null);
            }
        } else if (this.owner.getTimer() != null) {
            return true;
        } else {
            this.owner.setTimer(new Timer());
            Timer timerOf2 = this.owner.getTimer();
            if (timerOf2 != null) {
                // Fires immediately, then every 10 ms, which is about 100 move events per second
                // while held.
                timerOf2.schedule(new TouchHoldTask(this, motionEvent), 0, 10);
            }
        }
        return true;
    }
}
