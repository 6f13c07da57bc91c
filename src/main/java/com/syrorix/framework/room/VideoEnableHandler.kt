/*
 * Turns on video for the participant named in the event and posts UpdateRemoteMediaStatus with
 * both flags true, a zero Point and its render index. When the name is the local user, the
 * presenter's track is enabled instead.
 */
package com.syrorix.framework.room

import android.graphics.Point
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import org.json.JSONObject

internal class VideoEnableHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")

        val event = if (name == owner.config.userName) {
            RoomManager.getPresenter(owner)?.also {
                it.requireRtc().renderSession.videoTrack?.setEnabled(true)
            }?.let {
                UpdateRemoteMediaStatus(
                        true,
                        true,
                        Point(0, 0),
                        it.requireRtc().renderSession.index
                )
            }
        } else {
            RoomManager.findParticipant(owner, name)?.also {
                it.requireRtc().renderSession.videoTrack?.setEnabled(true)
            }?.let {
                UpdateRemoteMediaStatus(
                        true,
                        true,
                        Point(0, 0),
                        it.requireRtc().renderSession.index
                )
            }
        }

        // A null event comes from a missing presenter or an unmatched name; in that case no track
        // was touched and nothing is posted.
        event?.also {
            AppEventBus.post(it)
        }
    }
}
