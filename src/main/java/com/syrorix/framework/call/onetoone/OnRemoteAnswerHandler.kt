package com.syrorix.framework.call.onetoone

import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * [OnRemoteAnswerHandler] processes a remote answer packet.
 *
 * The SDP Answer is set as the remote description of the peer connection.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnRemoteAnswerHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleRemoteAnswer(args)

    private fun handleRemoteAnswer(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val description = SessionDescription(
            SessionDescription.Type.ANSWER,
            json.optString("_sdp")
        )
        // Unlike the answer handler, no candidates are flushed and the target name is unchanged;
        // without a peer connection nothing happens.
        call.peerConnection?.setRemoteDescription(call, description)
    }
}
