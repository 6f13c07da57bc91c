/*
 * Handles the open button on the file preview. A tap wraps the file's bytes, MIME type and name in
 * an EncodedImage event with an OpenFileCallback attached and posts it on the app event bus.
 * Unlike the image download path, no enable flag is checked.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.EncodedImage;
import com.syrorix.framework.action.SendFile;

final class OpenFileClickListener implements View.OnClickListener {
    final OtherPreviewView owner;
    final SendFile item;

    OpenFileClickListener(OtherPreviewView owner, SendFile item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        EncodedImage image = new EncodedImage(this.item.getFileData(), this.item.getMimeType(), this.item.getFileName(), "");
        image.setCallback(new OpenFileCallback(this));
        AppEventBus.post(image);
    }
}
