package com.syrorix.framework.room

import org.json.JSONObject

/**
 * [UserJoinedHandler] processes the event that a new participant has joined the room.
 *
 * The event contains the participant's name, role, and media status. If no participant
 * with that name is known yet, a new participant is added to the local participant list.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class UserJoinedHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleUserJoined(args)

    private fun handleUserJoined(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        val role = json.optString("_role")
        // A name already in the list is skipped, so repeated join events add no duplicates.
        if (RoomController.findParticipantOf(owner, name) != null) return
        // optJSONObject gives null when _mediaStatus is absent, and that null is passed on to
        // Participant.
        val mediaStatusJson = json.optJSONObject("_mediaStatus")
        val participant = Participant(name, role, false, mediaStatusJson)
        RoomController.getParticipantsOf(owner).add(participant)
    }
}
