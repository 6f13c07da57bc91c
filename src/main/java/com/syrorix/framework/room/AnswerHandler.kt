package com.syrorix.framework.room

import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * [AnswerHandler] processes incoming SDP answers from the signaling server.
 *
 * If a peer exists, the answer is set as its remote description, its queued ICE
 * candidates are flushed and then sent over the current socket.
 *
 * @property owner The parent [VideoRoom] that owns this handler.
 */
class AnswerHandler(private val owner: VideoRoom) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleAnswer(args)

    private fun handleAnswer(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val answerDescription = SessionDescription(
            SessionDescription.Type.ANSWER,
            json.optString("_sdp")
        )
        val peer = owner.getPeer()
        // Without a peer the answer is ignored, and nothing is flushed or sent.
        if (peer != null) {
            peer.peerConnection?.setRemoteDescription(owner.getPeer(), answerDescription)
            // Candidates are flushed after the remote description, then sent over the socket that is
            // current at this moment.
            peer.flushCandidates()
            peer.sendCandidates(owner.getSocket().currentSocket())
        }
    }
}
