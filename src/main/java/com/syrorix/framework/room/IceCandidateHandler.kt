package com.syrorix.framework.room

import io.socket.emitter.Emitter
import org.json.JSONObject
import org.webrtc.IceCandidate

/**
 * [IceCandidateHandler] listens for ICE candidates relayed by the signaling server.
 *
 * If a candidate belongs to the owner's name, it is parsed and added to the owner's
 * candidate list.
 *
 * @property owner The parent [ParticipantRtc] that processes the candidate.
 */
class IceCandidateHandler(private val owner: ParticipantRtc) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        // Each packet must carry a _candidate object; its fields are read unconditionally.
        val candidateJson = json.optJSONObject("_candidate")
        val sdp = candidateJson.optString("candidate")
        val sdpMLineIndex = candidateJson.optInt("sdpMLineIndex")
        val sdpMid = candidateJson.optString("sdpMid")
        
        // Candidates for other names are dropped; matching ones are only stored in the owner's
        // list.
        if (name == owner.getName()) {
            owner.pooledCandidates.add(IceCandidate(sdpMid, sdpMLineIndex, sdp))
        }
    }
}
