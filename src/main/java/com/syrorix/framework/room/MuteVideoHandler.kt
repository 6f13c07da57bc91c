package com.syrorix.framework.room

import android.graphics.Point
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import org.json.JSONObject

/**
 * [MuteVideoHandler] processes a mute video event sent for a specific participant.
 *
 * If the name matches the configured name, the video track is disabled and the
 * media status update is posted.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class MuteVideoHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleMuteVideo(args)

    private fun handleMuteVideo(args: Array<Any?>) {
        val json = args[0] as JSONObject
        // The name is compared with the configured name, not the current participant's name.
        if (json.optString("_name") != owner.getConfig().name) return
        // Without a video track only the status update is posted; it reports both flags off and a
        // zero size.
        owner.requireCurrentParticipant().requireRtc().renderSession.videoTrack?.setEnabled(false)
        AppEventBus.post(UpdateRemoteMediaStatus(false, false, Point(0, 0), 0))
    }
}
