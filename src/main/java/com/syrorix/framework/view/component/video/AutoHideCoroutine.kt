package com.syrorix.framework.view.component.video

import kotlinx.coroutines.CoroutineScope

internal class AutoHideCoroutine(private val timer: AutoHideTimerTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        // This only forwards to the layout's hideControls and schedules nothing itself.
        timer.layout.hideControls()
    }
}
