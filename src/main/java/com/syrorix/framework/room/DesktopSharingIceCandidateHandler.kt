package com.syrorix.framework.room

import io.socket.emitter.Emitter
import org.json.JSONObject
import org.webrtc.IceCandidate

internal class DesktopSharingIceCandidateHandler(private val owner: DesktopSharingManager.DesktopSharingPeer) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        val candidate = json.optJSONObject("_candidate")
        // sdpMLineIndex falls back to 0 when absent.
        val sdpMLineIndex = candidate.optInt("sdpMLineIndex")
        val sdpMid = candidate.optString("sdpMid")
        val sdp = candidate.optString("candidate")

        // Candidates for other names are dropped. Matching ones are queued in pooledCandidates
        // and are not applied here.
        if (name == owner.name) {
            owner.pooledCandidates.add(IceCandidate(sdpMid, sdpMLineIndex, sdp))
        }
    }
}
