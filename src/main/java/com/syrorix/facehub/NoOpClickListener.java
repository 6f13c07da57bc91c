/*
 * A stateless dialog click listener that does nothing on any click, so its one shared instance can
 * be reused freely.
 */
package com.syrorix.facehub;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    public final void onClick(DialogInterface dialog, int which) {
    }
}
