package com.syrorix.framework.fragment.call;

import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.map.ImagePreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The image preview view is looked up when invoked, not when constructed. If it is null at that moment,
 * the preview is dropped.
 */
final class ImagePreviewAction extends Lambda<Unit> implements Function0<Unit> {
    final SendFile file;
    final RoomViewManager viewManager;

    @Override
    public Unit invoke() {
        this.runSetPreview();
        return Unit.INSTANCE;
    }

    public final void runSetPreview() {
        ImagePreviewView imagePreviewView = this.viewManager.getImagePreviewView();
        if (imagePreviewView != null) {
            imagePreviewView.setPreview(this.file);
        }

    }

    ImagePreviewAction(RoomViewManager viewManager, SendFile file) {
        super(0);
        this.viewManager = viewManager;
        this.file = file;
    }
}
