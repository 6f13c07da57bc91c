package com.syrorix.framework.map

import kotlinx.coroutines.delay

class VideoRemoteOrientationJob(private val videoView: VideoView) {
    suspend fun run() {
        // Mirror of the local job: landscape follows portrait's small/large state.
        delay(500L)
        if (videoView.portraitVideoViewLazy.value.isLocalVideoSmall()) {
            videoView.landscapeVideoViewLazy.value.showLocalVideoSmall(PortraitRefreshAction(this))
        } else {
            videoView.landscapeVideoViewLazy.value.showLocalVideoLarge(LandscapeRefreshAction(this))
        }
        // The flag is copied after the show call, the same order as the local job.
        videoView.landscapeVideoViewLazy.value.setLocalVideoSmall(videoView.portraitVideoViewLazy.value.isLocalVideoSmall())
    }
}
