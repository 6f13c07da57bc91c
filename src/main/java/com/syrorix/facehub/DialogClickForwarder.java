package com.syrorix.facehub;

import android.content.DialogInterface;

import com.syrorix.framework.action.MediaFlags;

/**
 * Runs the applier no matter which button was pressed; the dialog and the button index are
 * ignored.
 */
final class DialogClickForwarder implements DialogInterface.OnClickListener {

    final MediaFlags.MediaFlagsApplier listener;

    DialogClickForwarder(MediaFlags.MediaFlagsApplier applier) {
        listener=applier;
    }

    public final void onClick(DialogInterface dialog, int which) {
        MediaFlags.MediaFlagsApplier mediaFlagsApplier = this.listener;
        mediaFlagsApplier.apply();
    }
}
