package com.syrorix.framework.view.component.controls

import kotlinx.coroutines.CoroutineScope

/**
 * Hides the controls through the view manager of the receiving task.
 */
private suspend fun AutoHideTimerTask.hideControls() {
    this.owner.hideControls()
}

/**
 * The coroutine block AutoHideTimerTask launches on the main dispatcher.
 */
internal class AutoHideCoroutine(private val task: AutoHideTimerTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task.hideControls()
}
