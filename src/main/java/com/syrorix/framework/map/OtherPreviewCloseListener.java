package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Slides the file preview out on close, with no follow-up action.
 */
final class OtherPreviewCloseListener implements View.OnClickListener {
    final OtherPreviewView owner;

    OtherPreviewCloseListener(OtherPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimationsKt.slideOut(this.owner, NoOpCallback.instance);
    }
}
