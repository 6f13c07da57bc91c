package com.syrorix.framework.room

import org.json.JSONObject

/**
 * [SdpUpdateHandler] processes SDP updates sent for our primary participant connection.
 *
 * The new SDP is applied to the Rtc pipeline of the current participant.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class SdpUpdateHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleSdpUpdate(args)

    private fun handleSdpUpdate(args: Array<Any?>) {
        val json = args[0] as JSONObject
        owner.requireCurrentParticipant().requireRtc().acceptAnswer(owner.getSocket(), json.optString("_sdp"))
    }
}
