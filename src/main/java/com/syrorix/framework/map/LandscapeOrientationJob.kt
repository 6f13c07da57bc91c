/*
 * After a 500 ms delay, asks the service, if one is set, to post stream info, then copies the
 * portrait small-video flag to landscape without swapping views.
 */
package com.syrorix.framework.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LandscapeOrientationJob(@JvmField val videoView: VideoContainerView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(500L)
        videoView.service?.postStreamInfo()
        VideoContainerView.landscapeOf(videoView).setLocalVideoSmall(VideoContainerView.portraitOf(videoView).isLocalVideoSmall())
    }
}
