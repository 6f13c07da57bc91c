/*
 * Shows the call layout's remote video renderer when invoked as a coroutine body, using the cached
 * remote video view.
 */
package com.syrorix.framework.view.component.video

import com.syrorix.framework.Id
import com.syrorix.framework.animation.show
import com.syrorix.framework.view.component.RemoteVideoView
import kotlinx.coroutines.CoroutineScope

internal class ShowRemoteRendererCoroutine(private val view: CallLayout) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and the body never suspends because it calls run() directly.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        // The renderer is shown only if present; the cast expects a RemoteVideoView.
        view.findCachedView<RemoteVideoView>(Id.remoteVideoView).let { v ->
            v.remoteVideoRenderer?.let {
                it.show()
            }
        }
    }
}
