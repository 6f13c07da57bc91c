/*
 * Turns off video for the participant named in the event and posts UpdateRemoteMediaStatus with
 * both flags false, a zero Point and its render index. When the name is the local user, the
 * presenter is used instead of a name lookup.
 */
package com.syrorix.framework.room

import android.graphics.Point
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.UpdateRemoteMediaStatus
import org.json.JSONObject

internal class VideoDisableHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")

        // If _name equals config.userName, the presenter's track is disabled. With no presenter or
        // no matching participant, event stays null and nothing is posted.
        val event = if (name == owner.config.userName) {
            RoomManager.getPresenter(owner)?.also {
                it.requireRtc().renderSession.videoTrack?.setEnabled(false)
            }?.let {
                UpdateRemoteMediaStatus(
                        false,
                        false,
                        Point(0, 0),
                        it.requireRtc().renderSession.index
                )
            }
        } else {
            RoomManager.findParticipant(owner, name)?.also {
                it.requireRtc().renderSession.videoTrack?.setEnabled(false)
            }?.let {
                UpdateRemoteMediaStatus(
                        false,
                        false,
                        Point(0, 0),
                        it.requireRtc().renderSession.index
                )
            }
        }

        event?.also {
            AppEventBus.post(it)
        }
    }
}
