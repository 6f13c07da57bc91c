package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.animation.ViewAnimationsKt;

/**
 * Slides the image preview out on close, with no follow-up action.
 */
final class PreviewCloseListener implements View.OnClickListener {
    final ImagePreviewView view;

    PreviewCloseListener(ImagePreviewView previewView) {
        this.view = previewView;
    }

    @Override
    public final void onClick(View v) {
        ViewAnimationsKt.slideOut(this.view, NoOpAction.instance);
    }
}
