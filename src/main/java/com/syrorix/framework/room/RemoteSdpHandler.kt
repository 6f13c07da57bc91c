/*
 * Applies the event's _sdp answer to the RTC of the room participant named _name; if none matches,
 * nothing happens.
 */
package com.syrorix.framework.room

import org.json.JSONObject

internal class RemoteSdpHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject

        val name = json.optString("_name")
        val sdp = json.optString("_sdp")

        val participant = RoomManager.findParticipant(owner, name)
        participant?.requireRtc()?.acceptAnswer(owner.socket, sdp)
    }
}
