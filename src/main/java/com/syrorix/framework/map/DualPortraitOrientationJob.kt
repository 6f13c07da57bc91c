package com.syrorix.framework.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DualPortraitOrientationJob(private val view: DualVideoView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(500)
        // A null service skips both calls, but layoutVideos below still runs.
        view.service?.notifyParticipants()
        view.service?.postStreamInfo()
        DualVideoView.portraitVideoViewOf(view).layoutVideos()
    }
}
