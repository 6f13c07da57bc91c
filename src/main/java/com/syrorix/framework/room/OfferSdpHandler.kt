package com.syrorix.framework.room

import org.json.JSONObject

internal class OfferSdpHandler(private val owner: DesktopSharingManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        // With no activeSharer, the offer is ignored.
        owner.activeSharer?.also {
            it.acceptAnswer(owner.socket, json.optString("_sdp"))
        }
    }
}
