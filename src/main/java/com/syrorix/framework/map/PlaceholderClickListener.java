package com.syrorix.framework.map;

import android.view.View;

/**
 * A shared, stateless click listener that ignores every click; reuse the single instance.
 */
final class PlaceholderClickListener implements View.OnClickListener {
    public static final PlaceholderClickListener instance = new PlaceholderClickListener();

    PlaceholderClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
