package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.action.ConfirmDialog;
import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Hides the request view first, then runs the dialog's accept action.
 */
final class DismissClickListener implements View.OnClickListener {
    final AcceptRequestView owner;
    final ConfirmDialog participant;

    DismissClickListener(AcceptRequestView owner, ConfirmDialog participant) {
        this.owner = owner;
        this.participant = participant;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimationsKt.hide(this.owner);
        this.participant.getAccept().invoke();
    }
}
