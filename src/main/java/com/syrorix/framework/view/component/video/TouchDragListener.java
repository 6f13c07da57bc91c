/*
 * Touch handler for a call layout that sends each gesture to one of two zoom-pan handlers and
 * applies the resulting zoom to the matching view. On ACTION_DOWN it picks a handler from the view
 * that was hit and stores it on the layout. Later events reuse that stored handler until the next
 * down. After every event, the stored handler is compared with the local and remote handlers, and
 * the zoom is applied to the active view or to the remote video view.
 */
package com.syrorix.framework.view.component.video;

import android.view.MotionEvent;
import android.view.View;

import com.syrorix.framework.Id;
import com.syrorix.framework.network.ZoomPanHandler;
import com.syrorix.framework.view.component.RemoteVideoView;
import kotlin.jvm.internal.Intrinsics;

final class TouchDragListener implements View.OnTouchListener {
    final CallLayout layout;

    TouchDragListener(CallLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ZoomPanHandler activeHandler;
        boolean handled = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down pick the handler of whichever video view was hit
                CallLayout callLayout = this.layout;
                // The active view is tested first, so a point inside both views selects the local
                // bounds handler.
                if (CallLayout.containsPoint(callLayout, CallLayout.getActiveView(callLayout), motionEvent.getX(), motionEvent.getY())) {
                    activeHandler = CallLayout.getLocalBounds(this.layout);
                } else {
                    RemoteVideoView remoteVideoView = (RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView);
                    if (CallLayout.containsPoint(this.layout, remoteVideoView, motionEvent.getX(), motionEvent.getY())) {
                        activeHandler = CallLayout.getRemoteBounds(this.layout);
                    } else {
                        // A down outside both views clears the stored handler, so the following
                        // moves and the up are all reported as unhandled.
                        activeHandler = null;
                    }
                }
                CallLayout.setActiveHandler(callLayout, activeHandler);
                // The down event itself goes to the newly chosen handler, and that handler's
                // return value becomes the result.
                if (CallLayout.getActiveHandler(this.layout) != null) {
                    ZoomPanHandler handler = CallLayout.getActiveHandler(this.layout);
                    handled = handler != null ? handler.onTouchEvent(motionEvent) : false;
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Buttons are refreshed on every up, even when no handler is stored.
                CallLayout.refreshButtonsOf(this.layout);
                activeHandler = CallLayout.getActiveHandler(this.layout);
                handled = activeHandler != null ? activeHandler.onTouchEvent(motionEvent) : false;
                break;
            // Moves and every other action go to whatever getActiveHandler returns. With none, the
            // event is reported as unhandled.
            default:
                activeHandler = CallLayout.getActiveHandler(this.layout);
                handled = activeHandler != null ? activeHandler.onTouchEvent(motionEvent) : false;
                break;
        }
        // This runs after every action, including down and up, not only moves.
        activeHandler = CallLayout.getActiveHandler(this.layout);
        if (Intrinsics.areEqual(activeHandler, CallLayout.getLocalBounds(this.layout))) {
            CallLayout.applyZoom(this.layout, CallLayout.getLocalBounds(this.layout), CallLayout.getActiveView(this.layout));
        } else if (Intrinsics.areEqual(activeHandler, CallLayout.getRemoteBounds(this.layout))) {
            RemoteVideoView remoteVideoView = (RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView);
            // Only the remote branch also calls requestLayout on the view after the zoom is
            // applied.
            CallLayout.applyZoom(this.layout, CallLayout.getRemoteBounds(this.layout), remoteVideoView);
            ((RemoteVideoView) this.layout.findCachedView(Id.remoteVideoView)).requestLayout();
        }
        return handled;
    }
}
