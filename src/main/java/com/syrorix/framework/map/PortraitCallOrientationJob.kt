/*
 * After a 500 ms delay, mirrors the landscape small-video state into portrait: it swaps to remote
 * if landscape shows local video small, and to local otherwise, then copies the flag. The scope
 * passed to invoke is ignored.
 */
package com.syrorix.framework.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PortraitCallOrientationJob(@JvmField val videoView: VideoContainerView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(500L)
        if (VideoContainerView.landscapeOf(videoView).isLocalVideoSmall()) {
            VideoContainerView.portraitOf(videoView).swapToRemote(PortraitToRemoteAction(this))
        } else {
            VideoContainerView.portraitOf(videoView).swapToLocal(PortraitToLocalAction(this))
        }
        VideoContainerView.portraitOf(videoView).setLocalVideoSmall(VideoContainerView.landscapeOf(videoView).isLocalVideoSmall())
    }
}
