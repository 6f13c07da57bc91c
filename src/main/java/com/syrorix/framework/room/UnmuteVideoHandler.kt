package com.syrorix.framework.room

import android.graphics.Point
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import org.json.JSONObject

/**
 * [UnmuteVideoHandler] processes an unmute video event sent for a specific participant.
 *
 * If the name matches the configured name, the video track is enabled again and the
 * media status update is posted.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class UnmuteVideoHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleUnmuteVideo(args)

    private fun handleUnmuteVideo(args: Array<Any?>) {
        val json = args[0] as JSONObject
        // Matched against the configured name; events for any other name are ignored.
        if (json.optString("_name") != owner.getConfig().name) return
        // Without a video track the status is still posted, with both flags on and a zero size.
        owner.requireCurrentParticipant().requireRtc().renderSession.videoTrack?.setEnabled(true)
        AppEventBus.post(UpdateRemoteMediaStatus(true, true, Point(0, 0), 0))
    }
}
