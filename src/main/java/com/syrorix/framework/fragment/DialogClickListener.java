/*
 * Handles the button click on a ShowError dialog for a CallFragment. It sets the fragment's
 * error-shown flag to false, sends a default MediaFlags event to the fragment, and then runs the
 * error's callback if it has one.
 */
package com.syrorix.framework.fragment;

import android.content.DialogInterface;

import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.action.ShowError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final ShowError error;
    final CallFragment fragment;

    DialogClickListener(CallFragment callFragment, ShowError showError) {
        this.fragment = callFragment;
        this.error = showError;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.setErrorShown(false);
        this.fragment.onEvent(MediaFlags.Companion.createDefault());
        // With a null callback, the click only resets the flag and the media state.
        Function0<Unit> callback = this.error.getCallback();
        if (callback != null) {
            callback.invoke();
        }
    }
}
