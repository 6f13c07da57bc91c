/*
 * Turns touches on the whiteboard into drawing strokes. A press asks the whiteboard's messenger
 * for a new path and records the first point. Each move adds a point, sends the path and the
 * current map type through the messenger, posts them on the app event bus, and copies the path's
 * timer back to the whiteboard. Every point is passed along with the stored layout width and
 * height.
 */
package com.syrorix.framework.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveDrawPath;
import com.syrorix.framework.handlers.WhiteboardMessenger;

final class BoardTouchListener implements View.OnTouchListener {
    /**
     * Width and height are read from this object at every touch, so later changes made to the same
     * params object are picked up.
     */
    final ViewGroup.LayoutParams params;
    final WhiteboardView whiteBoard;

    BoardTouchListener(WhiteboardView whiteboardView, ViewGroup.LayoutParams layoutParams) {
        this.whiteBoard = whiteboardView;
        this.params = layoutParams;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A new stroke starts with a fresh path from the service.
            WhiteboardView whiteboardView = this.whiteBoard;
            WhiteboardMessenger service = whiteboardView.getService();
            if (service != null) {
                whiteboardView.setCurrentPath(service.createPath());
                this.whiteBoard.getCurrentPath().setPoint(motionEvent.getX(), motionEvent.getY(), this.params.width, this.params.height);
            } else {
                throw null;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // A move relies on an earlier press having created the current path; the point is
            // added before sending, so the sent path already includes it.
            this.whiteBoard.getCurrentPath().setPoint(motionEvent.getX(), motionEvent.getY(), this.params.width, this.params.height);
            WhiteboardMessenger service = this.whiteBoard.getService();
            if (service != null) {
                service.drawPath(this.whiteBoard.getCurrentPath(), this.whiteBoard.getCurrent());
            }
            // Posted even when there is no messenger, so bus subscribers still receive the stroke.
            AppEventBus.post(new ReceiveDrawPath(this.whiteBoard.getCurrentPath(), this.whiteBoard.getCurrent()));
            this.whiteBoard.setTimer(this.whiteBoard.getCurrentPath().getTimer());
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // the press.
        return true;
    }
}
