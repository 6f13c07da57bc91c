/*
 * A shared, stateless click listener whose onClick ignores every click; use the single instance.
 */
package com.syrorix.framework.map;

import android.view.View;

final class DummyClickListener implements View.OnClickListener {
    public static final DummyClickListener instance = new DummyClickListener();

    DummyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
