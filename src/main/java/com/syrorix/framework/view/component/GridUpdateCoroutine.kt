/*
 * Waits 500 ms, then recomputes the local video view sizes for the listener's view when invoked as
 * a suspend lambda.
 */
package com.syrorix.framework.view.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class GridUpdateCoroutine(private val listener: LocalVideoLayoutListener) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(500)
        LocalVideoView.refreshSizes(listener.view)
    }
}
