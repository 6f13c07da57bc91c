package com.syrorix.framework.action

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class FrameBitmapSaver(private val process: BitmapFrameListener, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) { save() }

    /**
     * Runs on the main thread, as the coroutine launched for the frame.
     */
    fun save() {
        process.request.callback.invoke(bitmap)
    }
}
