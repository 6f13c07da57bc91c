package com.syrorix.framework.action

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class SquareFrameBitmapSaver(private val owner: BitmapFrameListener, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { save() }

    /**
     * The request's callback is read when save runs, not when this object is built.
     */
    fun save() {
        owner.request.callback.invoke(bitmap)
    }
}
