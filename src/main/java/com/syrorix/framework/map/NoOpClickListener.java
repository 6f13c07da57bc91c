/*
 * A click listener that ignores every click, exposed as one shared INSTANCE.
 */
package com.syrorix.framework.map;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
