package com.syrorix.framework.map;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.DrawableIds2;
import com.syrorix.framework.action.ShowAlert;

import d.Unit;
import d.g.a.Function1;
import d.g.b.Intrinsics;
import d.g.b.Lambda;

import java.io.File;

/**
 * Runs once the JPEG encode finishes. It receives the saved File and shows a save-complete alert.
 */
final class SaveCompleteCallback extends Lambda implements Function1 {
    final SaveClickListener clickListener;

    SaveCompleteCallback(SaveClickListener saveClickListener) {
        this.clickListener = saveClickListener;
        super(1);
    }

    @Override
    public Object invoke(Object file) {
        showSaveComplete((File) file);
        return Unit.INSTANCE;
    }

    public final void showSaveComplete(File it) {
        // The file is only checked for null. The alert text comes from the host view's context,
        // not from the file.
        Intrinsics.checkParameterIsNotNull(it, "it");
        String message_save_complete = clickListener.host.getContext().getString(DrawableIds2.message_save_complete);
        Intrinsics.checkExpressionValueIsNotNull(message_save_complete, "context.getString(R.string.message_save_complete)");
        AppEventBus.post(new ShowAlert(message_save_complete, false, 2, null));
    }
}
