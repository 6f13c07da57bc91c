package com.syrorix.framework.view.component.video

import kotlinx.coroutines.CoroutineScope

internal class ScheduleAutoHideCoroutine(private val timer: PollTimerTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        // This only forwards to the layout's updateCallUi and schedules nothing itself.
        timer.`this$0`.updateCallUi()
    }
}
