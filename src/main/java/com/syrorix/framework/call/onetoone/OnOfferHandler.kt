package com.syrorix.framework.call.onetoone

import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * [OnOfferHandler] processes an incoming offer sent by the remote caller.
 *
 * The handler:
 * 1. Marks the answer as pending.
 * 2. Sets the SDP description of the offer as the remote description.
 * 3. Triggers createAnswer() to respond with an SDP Answer.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnOfferHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleOffer(args)

    private fun handleOffer(args: Array<Any?>) {
        // The pending flag is set before the offer is applied, so it is already true when the
        // answer callbacks reach the call.
        OneToOneCall.accessSetPendingAnswer(call, true)
        val json = args[0] as JSONObject
        val description = SessionDescription(
            SessionDescription.Type.OFFER,
            json.optString("_sdp")
        )
        // Both calls are skipped without a peer connection; the answer is created with the remote
        // media constraints.
        call.peerConnection?.setRemoteDescription(call, description)
        call.peerConnection?.createAnswer(call, call.renderSession.createOfferConstraints())
    }
}
