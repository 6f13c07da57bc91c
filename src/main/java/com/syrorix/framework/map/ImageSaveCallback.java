/*
 * Completion callback for DownloadClickListener. When invoked with a File, it ignores the file and
 * posts a ShowAlert carrying the localized save-complete message, read through the preview view's
 * context.
 */
package com.syrorix.framework.map;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.R;
import com.syrorix.framework.action.ShowAlert;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ImageSaveCallback extends Lambda implements Function1 {
    final DownloadClickListener listener;

    ImageSaveCallback(DownloadClickListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object file) {
        // The argument is cast to File, so any other type throws ClassCastException.
        this.showSaveComplete((File)file);
        return Unit.INSTANCE;
    }

    public final void showSaveComplete(File file) {
        String msg = this.listener.view.getContext().getString(R.string.message_save_complete);
        AppEventBus.post(new ShowAlert(msg, false));
    }
}
