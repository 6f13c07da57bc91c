/*
 * After a 500 ms delay, mirrors the portrait layout's small-video state into landscape: it swaps
 * to remote if portrait shows local video small, and to local otherwise, then copies the flag. The
 * scope passed to invoke is ignored.
 */
package com.syrorix.framework.map

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LandscapeCallOrientationJob(@JvmField val videoView: VideoContainerView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(500L)
        if (VideoContainerView.portraitOf(videoView).isLocalVideoSmall()) {
            VideoContainerView.landscapeOf(videoView).swapToRemote(LandscapeToRemoteAction(this))
        } else {
            VideoContainerView.landscapeOf(videoView).swapToLocal(LandscapeToLocalAction(this))
        }
        VideoContainerView.landscapeOf(videoView).setLocalVideoSmall(VideoContainerView.portraitOf(videoView).isLocalVideoSmall())
    }
}
