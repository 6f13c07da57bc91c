/*
 * Completion callback for OpenFileClickListener. Given a File, it starts an ACTION_VIEW activity
 * for that file using the item's MIME type, launched from the preview view's context. Any
 * exception thrown while starting it, such as ActivityNotFoundException when no installed app
 * handles the type, is caught and turned into a ShowAlert.
 */
package com.syrorix.framework.map;

import android.content.Intent;
import android.net.Uri;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.ShowAlert;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OpenFileCallback extends Lambda implements Function1 {
    final OpenFileClickListener listener;

    OpenFileCallback(OpenFileClickListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object file) {
        this.openFile((File)file);
        return Unit.INSTANCE;
    }

    public final void openFile(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), this.listener.item.getMimeType());
            this.listener.owner.getContext().startActivity(intent);
        } catch (Exception ex) {
            AppEventBus.post(new ShowAlert("ファイルを開けませんでした", false));
        }
    }
}
