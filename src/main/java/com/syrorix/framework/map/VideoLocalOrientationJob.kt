package com.syrorix.framework.map

import kotlinx.coroutines.delay

class VideoLocalOrientationJob(private val videoView: VideoView) {
    /**
     * The 500 ms delay suspends the coroutine instead of blocking the thread.
     */
    suspend fun run() {
        delay(500L)
        if (videoView.landscapeVideoViewLazy.value.isLocalVideoSmall()) {
            videoView.portraitVideoViewLazy.value.showLocalVideoSmall(PortraitStartAction(this))
        } else {
            videoView.portraitVideoViewLazy.value.showLocalVideoLarge(ReleaseMediaAction(this))
        }
        // Portrait copies landscape's small/large flag only after its show call.
        videoView.portraitVideoViewLazy.value.setLocalVideoSmall(videoView.landscapeVideoViewLazy.value.isLocalVideoSmall())
    }
}
