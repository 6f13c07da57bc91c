/*
 * Shared function object that takes a bitmap, JPEG-encodes it at quality 80 and posts the encoded
 * image on the app event bus. A null bitmap is dropped without posting.
 */
package com.syrorix.framework.view.component.video;

import android.graphics.Bitmap;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.EncodedImage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BitmapSaveAction extends Lambda implements Function1 {
    public static final BitmapSaveAction INSTANCE = new BitmapSaveAction();

    BitmapSaveAction() {
        super(1);
    }

    @Override
    public Object invoke(Object bitmap) {
        // The generic entry casts its argument to Bitmap, so any other argument type throws
        // ClassCastException.
        invoke((Bitmap) bitmap);
        return Unit.INSTANCE;
    }

    public final void invoke(Bitmap it) {
        if (it != null) {
            AppEventBus.post(EncodedImage.Companion.encodeJpeg(it, 80));
        }
    }
}
