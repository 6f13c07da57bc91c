package com.syrorix.framework.map

import kotlinx.coroutines.delay

class NVideoViewOrientationDelayedAlt(private val view: DualVideoView) {
    suspend fun run() {
        delay(500)
        // A null service skips both calls, but unregister below still runs.
        view.service?.notifyParticipants()
        view.service?.restart()
        landscapeVideoViewOf(view).unregister()
    }
}
