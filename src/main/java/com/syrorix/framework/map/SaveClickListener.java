/*
 * Click handler that takes the bitmap the host WhiteboardView returns for its current item and
 * JPEG-encodes it at quality 80. It attaches a SaveCompleteCallback bound to this listener and
 * posts the encoded image to the app event bus.
 */
package com.syrorix.framework.map;

import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.EncodedImage;

final class SaveClickListener implements View.OnClickListener {
    final WhiteboardView host;

    SaveClickListener(WhiteboardView whiteboardView) {
        this.host = whiteboardView;
    }

    @Override
    public final void onClick(View view) {
        WhiteboardView whiteboardView = this.host;
        EncodedImage encodeJpeg = EncodedImage.Companion.encodeJpeg(whiteboardView.getOrCreateBitmap(whiteboardView.getCurrent()), 80);
        encodeJpeg.setCallback(new SaveCompleteCallback(this));
        AppEventBus.post(encodeJpeg);
    }
}
