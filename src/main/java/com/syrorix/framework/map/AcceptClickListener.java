/*
 * Click handler bound to one AcceptRequestView and one ConfirmDialog, both fixed at construction,
 * that closes the view and then runs the dialog's accept callback.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.action.ConfirmDialog;
import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Hides the request view first, then runs the dialog's accept action.
 */
final class AcceptClickListener implements View.OnClickListener {
    final AcceptRequestView owner;
    final ConfirmDialog dialog;

    AcceptClickListener(AcceptRequestView owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimationsKt.hide(this.owner);
        // The accept callback takes no arguments and is invoked once per click; repeated clicks
        // run it again.
        this.dialog.getAccept().invoke();
    }
}
