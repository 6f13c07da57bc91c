/*
 * Follow-up callback for EndCallAction. It hands ShowFinishViewTask to the UI thread of the owning
 * fragment's activity, because Android views must be changed on that thread.
 */
package com.syrorix.framework.fragment;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EndCallUiAction extends Lambda implements Function0 {
    final EndCallAction owner;

    EndCallUiAction(EndCallAction endCallAction) {
        super(0);
        this.owner = endCallAction;
    }

    public final void execute() {
        Activity activity = this.owner.fragment.getActivity();
        // A detached fragment has no activity, so nothing is shown.
        if (activity != null) {
            activity.runOnUiThread(new ShowFinishViewTask(this));
        }
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
