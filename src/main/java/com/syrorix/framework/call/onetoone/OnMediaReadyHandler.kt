package com.syrorix.framework.call.onetoone

import org.json.JSONObject

/**
 * [OnMediaReadyHandler] processes a media ready signaling event.
 *
 * The remote media settings are stored, the remote name is taken from the packet if
 * still needed, and the offer creation is started.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnMediaReadyHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleMediaReady(args)

    private fun handleMediaReady(args: Array<Any?>) {
        val json = args[0] as JSONObject
        call.renderSession.isVideoEnabled = json.optBoolean("_hasVideo")
        call.renderSession.isAudioEnabled = json.optBoolean("_hasAudio")
        // A missing size falls back to 640x480; missing media flags read as false.
        call.renderSession.viewSize.x = json.optInt("_videoWidth", 640)
        call.renderSession.viewSize.y = json.optInt("_videoHeight", 480)

        // The sender name is taken only when the call info asks for it, so an existing remote name
        // is kept.
        if (call.config.peerName == "") {
            val name = json.optString("_from")
            call.config.peer = name
        }

        // Offer creation starts only after the remote media settings have been stored.
        OneToOneCall.accessCreateOffer(call)
    }
}
