/*
 * A coroutine body that attaches the first video track of a remote stream to the owner's sink,
 * then announces the renderer setup and the remote media status on AppEventBus.
 */
package com.syrorix.framework.rtc

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.RendererConfig
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import kotlinx.coroutines.CoroutineScope
import org.webrtc.MediaStream

internal class RemoteStreamSetup(
    private val owner: RemoteMedia,
    private val stream: MediaStream,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first video track is used, and the sink is attached before RendererConfig is
        // posted, so frames reach sinkProxy by the time the renderer is configured.
        owner.videoTrack = stream.videoTracks[0]
        owner.videoTrack?.addSink(owner.sinkProxy)
        AppEventBus.post(RendererConfig(owner.sinkProxy, owner.scalingType, owner.index))
        // The status carries the owner's media flags, current viewSize and index.
        AppEventBus.post(
            UpdateRemoteMediaStatus(
                owner.isVideoEnabled,
                owner.isAudioEnabled,
                owner.viewSize,
                owner.index,
            )
        )
    }
}
