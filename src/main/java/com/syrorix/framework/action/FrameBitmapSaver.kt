package com.syrorix.framework.action

import android.graphics.Bitmap

internal class FrameBitmapSaver(private val process: BitmapFrameListener, private val bitmap: Bitmap) {
    /**
     * Calls get() on every save, so it uses the request current at that moment.
     */
    fun save() {
        process.request.get().save(bitmap)
    }
}
