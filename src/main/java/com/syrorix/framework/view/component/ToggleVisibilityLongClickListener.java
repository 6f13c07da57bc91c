/*
 * On long click, passes the negation of the target's current visibility to show, flipping it, and
 * returns true to consume the event.
 */
package com.syrorix.framework.view.component;

import android.view.View;

import com.syrorix.framework.animation.ViewAnimationsKt;

final class ToggleVisibilityLongClickListener implements View.OnLongClickListener {
    final View view;

    ToggleVisibilityLongClickListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        ViewAnimationsKt.show(view, !ViewAnimationsKt.isVisible(view));
        return true;
    }
}
