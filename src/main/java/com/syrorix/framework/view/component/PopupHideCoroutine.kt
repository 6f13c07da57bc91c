/*
 * Calls hideAllPopups on the timer task's view as soon as it is invoked as a suspend lambda, with
 * no delay.
 */
package com.syrorix.framework.view.component

import kotlinx.coroutines.CoroutineScope

internal class PopupHideCoroutine(private val task: PointerTimerTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        task.view.hideAllPopups()
    }
}
