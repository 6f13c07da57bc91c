/*
 * Handles the download button on the file preview. A tap posts an EncodedImage event built from
 * the file's bytes, MIME type and name, with an OtherSaveCallback that reports completion. It
 * matches DownloadClickListener except that there is no enable flag.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.EncodedImage;
import com.syrorix.framework.action.SendFile;

final class OtherDownloadClickListener implements View.OnClickListener {
    final OtherPreviewView owner;
    final SendFile item;

    OtherDownloadClickListener(OtherPreviewView owner, SendFile item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        EncodedImage image = new EncodedImage(this.item.getFileData(), this.item.getMimeType(), this.item.getFileName(), "");
        image.setCallback(new OtherSaveCallback(this));
        AppEventBus.post(image);
    }
}
