package com.syrorix.framework.action

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class FrameBitmapSaver(private val owner: BitmapFrameListener, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { save() }

    /**
     * Runs on the main thread, as the coroutine launched for the frame.
     */
    fun save() {
        owner.request.callback.invoke(bitmap)
    }
}
