/*
 * Clears the whiteboard at the value returned by getCurrent. The messenger service clears it only
 * when one is attached, but a ReceiveClear event for that same value is posted every time.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ReceiveClear;
import com.syrorix.framework.handlers.WhiteboardMessenger;

final class ClearClickListener implements View.OnClickListener {
    final WhiteboardView owner;

    ClearClickListener(WhiteboardView whiteboardView) {
        this.owner = whiteboardView;
    }

    @Override
    public final void onClick(View view) {
        WhiteboardMessenger whiteboardMessenger = this.owner.getService();
        if (whiteboardMessenger != null) {
            whiteboardMessenger.clearBoard(this.owner.getCurrent());
        }
        // Posted even when no service is attached, so bus subscribers still get the clear.
        AppEventBus.post(new ReceiveClear(this.owner.getCurrent()));
    }
}
