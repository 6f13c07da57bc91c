package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.action.ConfirmDialog;
import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Hides the request view first, then runs the dialog's reject action.
 */
final class CancelClickListener implements View.OnClickListener {
    final AcceptRequestView owner;
    final ConfirmDialog participant;

    CancelClickListener(AcceptRequestView owner, ConfirmDialog participant) {
        this.owner = owner;
        this.participant = participant;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimationsKt.hide(this.owner);
        this.participant.getReject().invoke();
    }
}
