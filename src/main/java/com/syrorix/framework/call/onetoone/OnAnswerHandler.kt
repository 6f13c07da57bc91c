package com.syrorix.framework.call.onetoone

import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * [OnAnswerHandler] processes an answer event that answers our local SDP offer.
 *
 * This handler:
 * 1. Extracts the remote SDP Answer description.
 * 2. Sets the remote description on the local peer connection.
 * 3. Flushes the queued ICE candidates.
 * 4. Sends the queued candidates over the current socket.
 * 5. If the remote peer has neither video nor audio, calls onAddStream with no stream.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnAnswerHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleAnswer(args)

    private fun handleAnswer(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val description = SessionDescription(
            SessionDescription.Type.ANSWER,
            json.optString("_sdp")
        )
        // Without a peer connection the answer is dropped, but queued candidates are still flushed
        // below.
        call.peerConnection?.setRemoteDescription(call, description)
        // Queued candidates are flushed only after the remote description has been passed on.
        call.flushCandidates()
        call.sendCandidates(call.socket.currentSocket())

        // A peer with neither video nor audio still goes through the onAddStream path, with a null
        // stream.
        if (!call.renderSession.isVideoEnabled && !call.renderSession.isAudioEnabled) {
            call.onAddStream(null)
        }
    }
}
