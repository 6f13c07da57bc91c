package com.syrorix.framework.view.component.video

internal class ScheduleAutoHideCoroutine(private val timer: PollTimerTask) {
    fun run() {
        // This only forwards to the layout's updateCallUi and schedules nothing itself.
        timer.layout.updateCallUi()
    }
}
