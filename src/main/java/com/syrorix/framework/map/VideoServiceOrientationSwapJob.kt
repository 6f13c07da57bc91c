package com.syrorix.framework.map

import kotlinx.coroutines.delay

class VideoServiceOrientationSwapJob(private val videoView: VideoView) {
    suspend fun run() {
        // The flag is copied even when service is null and no restart happens.
        delay(500L)
        videoView.service?.restart()
        videoView.landscapeVideoViewLazy.value.setLocalVideoSmall(videoView.portraitVideoViewLazy.value.isLocalVideoSmall())
    }
}
