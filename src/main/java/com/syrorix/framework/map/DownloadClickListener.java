/*
 * Saves the previewed image file when the download button is tapped. The click wraps the file's
 * bytes, MIME type and name in an EncodedImage event, attaches an ImageSaveCallback that reports
 * completion, and posts the event on the app event bus.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.EncodedImage;
import com.syrorix.framework.action.SendFile;

import kotlin.jvm.internal.Ref;

final class DownloadClickListener implements View.OnClickListener {
    final ImagePreviewView view;
    /**
     * This is the same mutable flag that ImagePreviewView.setPreview gives to PreviewTapAction, so
     * both read one value; a tap posts nothing while the flag is false.
     */
    final Ref.BooleanRef allowed;
    final SendFile item;

    DownloadClickListener(ImagePreviewView previewView, Ref.BooleanRef allowed, SendFile item) {
        this.view = previewView;
        this.allowed = allowed;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.allowed.element) {
            EncodedImage image = new EncodedImage(this.item.getFileData(), this.item.getMimeType(), this.item.getFileName(), "");
            image.setCallback(new ImageSaveCallback(this));
            AppEventBus.post(image);
        }

    }
}
