// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves: what
// MapView and StreetViewPanoramaView share. The view holds one object (the map or the panorama), made by
// the subclass's onCreate; it is handed to the callbacks waiting for it from the main looper, and dropped
// with them by onDestroy. The stand-in renders and loads nothing of its own, so resume, pause and low
// memory have no work.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

abstract class HandOverView<T, C> extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<C> waiting = new ArrayList<>();
    T held;

    HandOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Tells [callback] that [ready] can be used. */
    abstract void deliver(C callback, T ready);

    final void whenReady(C callback) {
        waiting.add(callback);
        handOver();
    }

    final void handOver() {
        if (held == null) return;
        final T ready = held;
        for (final C callback : waiting) {
            mainHandler.post(() -> {
                if (held == ready) deliver(callback, ready);
            });
        }
        waiting.clear();
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        held = null;
        waiting.clear();
        invalidate();
    }

    public void onLowMemory() {
    }
}
