package com.syrorix.framework.view.component.video;

import android.view.MotionEvent;
import android.view.View;

import com.syrorix.framework.Id;
import com.syrorix.framework.network.ZoomPanHandler;
import com.syrorix.framework.view.component.RemoteVideoView;
import kotlin.jvm.internal.Intrinsics;

final class TouchDragListener implements View.OnTouchListener {
    final CallLayout this$0;

    TouchDragListener(CallLayout layout) {
        this.this$0 = layout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ZoomPanHandler activeView;
        boolean handled = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On touch down pick the handler of whichever video view was hit
                CallLayout callLayout = this.this$0;
                // The local view is tested first, so a point inside both views goes to the local
                // handler.
                if (CallLayout.containsPoint(callLayout, CallLayout.getActiveView(callLayout), motionEvent.getX(), motionEvent.getY())) {
                    activeView = CallLayout.getLocalBounds(this.this$0);
                } else {
                    RemoteVideoView remoteVideoView = (RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView);
                    if (CallLayout.containsPoint(this.this$0, remoteVideoView, motionEvent.getX(), motionEvent.getY())) {
                        activeView = CallLayout.getRemoteBounds(this.this$0);
                    } else {
                        activeView = null;
                    }
                }
                // A touch outside both views stores null as the handler.
                CallLayout.setActiveHandler(callLayout, activeView);
                if (CallLayout.getVideoBounds(this.this$0) != null) {
                    ZoomPanHandler videoBounds = CallLayout.getVideoBounds(this.this$0);
                    handled = videoBounds != null ? videoBounds.onTouchEvent(motionEvent) : false;
                    break;
                }
                break;
            // On release the buttons are refreshed before the handler receives the up event.
            case MotionEvent.ACTION_UP:
                CallLayout.refreshButtonsOf(this.this$0);
                activeView = CallLayout.getVideoBounds(this.this$0);
                handled = activeView != null ? activeView.onTouchEvent(motionEvent) : false;
                break;
            // Moves and every other action go to whatever getVideoBounds returns. With none, the
            // event is reported as unhandled.
            default:
                activeView = CallLayout.getVideoBounds(this.this$0);
                handled = activeView != null ? activeView.onTouchEvent(motionEvent) : false;
                break;
        }
        // Zoom is applied only to the view whose handler matches, and only the remote view also
        // gets requestLayout. A null handler matches neither, so nothing is zoomed.
        activeView = CallLayout.getVideoBounds(this.this$0);
        if (Intrinsics.areEqual(activeView, CallLayout.getLocalBounds(this.this$0))) {
            CallLayout.applyZoom(this.this$0, CallLayout.getLocalBounds(this.this$0), CallLayout.getActiveView(this.this$0));
        } else if (Intrinsics.areEqual(activeView, CallLayout.getRemoteBounds(this.this$0))) {
            RemoteVideoView it = (RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView);
            CallLayout.applyZoom(this.this$0, CallLayout.getRemoteBounds(this.this$0), it);
            ((RemoteVideoView) this.this$0.findCachedView(Id.remoteVideoView)).requestLayout();
        }
        // Returning false lets the view's own onTouchEvent handle the event.
        return handled;
    }
}
