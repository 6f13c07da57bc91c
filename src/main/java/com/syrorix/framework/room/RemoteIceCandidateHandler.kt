package com.syrorix.framework.room

import io.socket.emitter.Emitter
import org.json.JSONObject
import org.webrtc.IceCandidate

internal class RemoteIceCandidateHandler(private val owner: VideoRoom.Peer) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val json = args[0] as JSONObject

        val candidate = json.optJSONObject("_candidate")
        val sdpMLineIndex = candidate.optInt("sdpMLineIndex")
        val sdpMid = candidate.optString("sdpMid")
        val sdp = candidate.optString("candidate")

        // Every candidate is queued without a _name check, unlike DesktopSharingIceCandidateHandler.
        // sdpMLineIndex falls back to 0.
        owner.pooledCandidates.add(IceCandidate(sdpMid, sdpMLineIndex, sdp))
    }
}
