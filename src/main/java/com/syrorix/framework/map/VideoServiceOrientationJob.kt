package com.syrorix.framework.map

import kotlinx.coroutines.delay

class VideoServiceOrientationJob(private val videoView: VideoView) {
    suspend fun run() {
        // The flag is copied even when service is null and no restart happens.
        delay(500L)
        videoView.service?.restart()
        videoView.portraitVideoViewLazy.value.setLocalVideoSmall(videoView.landscapeVideoViewLazy.value.isLocalVideoSmall())
    }
}
