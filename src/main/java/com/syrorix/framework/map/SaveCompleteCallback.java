/*
 * One-argument callback invoked with a File. It checks only that the file is non-null, reads the
 * save-complete string through the click listener's host view context, and posts it as a ShowAlert
 * on the app event bus.
 */
package com.syrorix.framework.map;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.R;
import com.syrorix.framework.action.ShowAlert;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class SaveCompleteCallback extends Lambda implements Function1 {
    final SaveClickListener clickListener;

    SaveCompleteCallback(SaveClickListener saveClickListener) {
        super(1);
        this.clickListener = saveClickListener;
    }

    @Override
    public Object invoke(Object file) {
        // The cast throws ClassCastException if the caller passes anything other than a File.
        showSaveComplete((File) file);
        return Unit.INSTANCE;
    }

    public final void showSaveComplete(File it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        String message = clickListener.host.getContext().getString(R.string.message_save_complete);
        Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(R.string.message_save_complete)");
        AppEventBus.post(new ShowAlert(message, false));
    }
}
