package com.syrorix.framework.room

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.MediaFlags
import org.json.JSONObject

/**
 * [UserLeftHandler] processes the event that a participant has left the room.
 *
 * If the name matches the current participant, [MediaFlags] with default values is posted.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class UserLeftHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleUserLeft(args)

    private fun handleUserLeft(args: Array<Any?>) {
        val json = args[0] as JSONObject
        // Departures of other participants are ignored; only the current participant leaving
        // resets the media flags to their defaults.
        if (json.optString("_name") != owner.requireCurrentParticipant().getParticipantName()) return
        AppEventBus.post(MediaFlags(false, false, false))
    }
}
