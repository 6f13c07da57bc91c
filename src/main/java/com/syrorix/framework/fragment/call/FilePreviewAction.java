package com.syrorix.framework.fragment.call;

import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.map.OtherPreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sets file on the preview view captured at construction. That view is used without a null
 * check.
 */
final class FilePreviewAction extends Lambda<Unit> implements Function0<Unit> {
    final OtherPreviewView preview;

    @Override
    public Unit invoke() {
        this.runSetPreview();
        return Unit.INSTANCE;
    }

    public final void runSetPreview() {
        this.preview.setPreview(this.file);
    }

    FilePreviewAction(OtherPreviewView preview, SendFile file) {
        super(0);
        this.preview = preview;
        this.file = file;
    }

    final SendFile file;
}
