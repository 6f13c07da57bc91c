/*
 * Passes the event's _sdp answer to the RTC of the desktop-sharing remote participant named _name;
 * an unknown name is ignored.
 */
package com.syrorix.framework.room

import org.json.JSONObject

internal class AnswerSdpHandler(private val owner: DesktopSharingManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")

        owner.findRemoteParticipant(name)?.let { participant ->
            participant.requireRtc().acceptAnswer(owner.socket, json.optString("_sdp"))
        }
    }
}
