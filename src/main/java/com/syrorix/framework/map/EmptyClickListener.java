/*
 * A shared, stateless click listener that ignores every click; reuse the single instance rather
 * than constructing new ones.
 */
package com.syrorix.framework.map;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
