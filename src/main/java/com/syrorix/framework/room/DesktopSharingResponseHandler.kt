/*
 * Takes the server's answer to a desktop-sharing offer and applies its SDP to the manager's active
 * sharer.
 */
package com.syrorix.framework.room

import org.json.JSONObject

internal class DesktopSharingResponseHandler(private val owner: DesktopSharingManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        // The first argument must be a JSONObject, or the cast throws.
        val json = args[0] as JSONObject
        // With no activeSharer, the response is ignored.
        owner.activeSharer?.also {
            it.acceptAnswer(owner.socket, json.optString("_sdp"))
        }
    }
}
