package com.syrorix.framework.map;

import android.view.MotionEvent;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.MoveWhiteBoard;

import java.util.TimerTask;

/**
 * Repeated while a seek control is held. Each run posts a whiteboard move with the listener's
 * horizontal and vertical steps and the owner's current value, from the timer's thread.
 */
public final class TouchHoldTask extends TimerTask {
    final SeekTouchListener owner;
    final MotionEvent event;

    TouchHoldTask(SeekTouchListener seekTouchListener, MotionEvent motionEvent) {
        this.owner = seekTouchListener;
        this.event = motionEvent;
    }

    @Override
    public void run() {
        SeekTouchListener listener = this.owner;
        AppEventBus.post(new MoveWhiteBoard(listener.horizontal, listener.vertical, listener.owner.getCurrent()));
    }
}
