package com.syrorix.framework.map;

import android.view.View;

/**
 * Shared click listener that ignores every click.
 */
final class NoOpClickListener2 implements View.OnClickListener {
    public static final NoOpClickListener2 instance = new NoOpClickListener2();

    @Override
    public final void onClick(View it) {
    }
}
