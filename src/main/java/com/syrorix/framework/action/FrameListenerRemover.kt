/*
 * When invoked as a suspend lambda on a CoroutineScope, waits 10 ms and then removes the given
 * listener from the owner's renderer.
 */
package com.syrorix.framework.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class FrameListenerRemover(
    private val owner: BitmapFrameListener,
    private val listener: BitmapFrameListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { removeAfterDelay() }

    suspend fun removeAfterDelay() {
        delay(10L)
        owner.renderer.removeFrameListener(listener)
    }
}
