/*
 * A single shared click listener whose taps do nothing.
 */
package com.syrorix.framework.map;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {
    public static final IgnoreClickListener instance = new IgnoreClickListener();

    @Override
    public final void onClick(View it) {
    }
}
