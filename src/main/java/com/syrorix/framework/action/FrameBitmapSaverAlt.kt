package com.syrorix.framework.action

import android.graphics.Bitmap

internal class FrameBitmapSaverAlt(private val process: BitmapFrameListener, private val bitmap: Bitmap) {
    /**
     * The request is read when save runs, not when this object is built.
     */
    fun save() {
        process.request.get().save(bitmap)
    }
}
