package com.syrorix.framework.call.onetoone

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.StartTimer
import com.syrorix.framework.network.SoundPlayer
import org.json.JSONObject

/**
 * [OnMediaInfoHandler] processes a media info signaling event.
 *
 * This event announces the remote media settings (video/audio flags, video size and
 * limit counts) and the remote name. Unless the call is auto-answered, the ringtone
 * is played, and the call is started.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnMediaInfoHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleMediaInfo(args)

    private fun handleMediaInfo(args: Array<Any?>) {
        val json = args[0] as JSONObject
        call.renderSession.isVideoEnabled = json.optBoolean("_hasVideo")
        call.renderSession.isAudioEnabled = json.optBoolean("_hasAudio")
        // A missing size falls back to 640x480; missing media flags read as false.
        call.renderSession.viewSize.x = json.optInt("_videoWidth", 640)
        call.renderSession.viewSize.y = json.optInt("_videoHeight", 480)

        call.targetName = json.optString("_from")
        // The sender name becomes the remote name only if none is set yet, so a name already
        // stored is kept.
        if (call.config.peerName == "") {
            call.config.peer = call.targetName
        }

        // When present, the screen name replaces the sender name for targetName only; the remote
        // name set above is unchanged.
        if (!json.isNull("_peerScreenName")) {
            call.targetName = json.optString("_peerScreenName")
        }

        // Auto-answered calls skip the ringtone loop.
        if (!call.config.autoAnswer) {
            SoundPlayer.instance.playLoop(call.appContext, call.setting.ringtoneName)
            call.setting.callback(call.targetName)
        }

        call.startCall()

        val limitType = json.optString("_limitType")
        val limitCounts = json.optLong("_limitCounts", 0L)

        // A timer starts only for a positive limit count; an absent count defaults to 0 and starts
        // none.
        if (limitCounts > 0L) {
            AppEventBus.post(StartTimer(limitCounts))
        }
    }
}
