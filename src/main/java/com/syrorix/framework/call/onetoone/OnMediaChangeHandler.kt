package com.syrorix.framework.call.onetoone

import org.json.JSONObject

/**
 * [OnMediaChangeHandler] processes changes in the remote media settings.
 *
 * The video/audio flags and the video size are passed on to the remote media status.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnMediaChangeHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleMediaChange(args)

    private fun handleMediaChange(args: Array<Any?>) {
        val json = args[0] as JSONObject
        // No size defaults here: a missing width or height arrives as 0, and missing flags as
        // false.
        call.renderSession.updateState(
            json.optBoolean("_hasVideo"),
            json.optBoolean("_hasAudio"),
            json.optInt("_videoWidth"),
            json.optInt("_videoHeight")
        )
    }
}
