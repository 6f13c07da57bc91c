package com.syrorix.framework.action

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class FrameBitmapSaverAlt(private val process: BitmapFrameListener, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) { save() }

    /**
     * The request's callback is read when save runs, not when this object is built.
     */
    fun save() {
        process.request.callback.invoke(bitmap)
    }
}
