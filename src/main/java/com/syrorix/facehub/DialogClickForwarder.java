/*
 * Adapts a MediaFlags.MediaFlagsApplier into a dialog click listener: any click on the dialog
 * calls apply() on the stored applier, whichever button or item was chosen.
 */
package com.syrorix.facehub;

import android.content.DialogInterface;

import com.syrorix.framework.action.MediaFlags;

final class DialogClickForwarder implements DialogInterface.OnClickListener {

    final MediaFlags.MediaFlagsApplier applier;

    DialogClickForwarder(MediaFlags.MediaFlagsApplier applier) {
        this.applier=applier;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.applier.apply();
    }
}
