/*
 * A Socket.IO listener that parses a remote ICE candidate from the first argument's _candidate
 * object and adds it to the RtcPeer's pool, without applying it to a connection.
 */
package com.syrorix.framework.rtc

import com.syrorix.framework.network.DeviceInfo
import io.socket.emitter.Emitter
import org.json.JSONObject
import org.webrtc.IceCandidate

internal class IceCandidateListener(
    private val owner: RtcPeer,
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        val payload = args[0] as JSONObject
        DeviceInfo.instance.logDebug("ON: ${owner.iceCandidateMessage} $payload")

        val candidateObj = payload.optJSONObject("_candidate")
        val sdp = candidateObj.optString("candidate")
        // optInt and optString fall back to 0 and an empty string when a key is missing.
        val sdpMLineIndex = candidateObj.optInt("sdpMLineIndex")
        val sdpMid = candidateObj.optString("sdpMid")

        owner.pooledCandidates.add(IceCandidate(sdpMid, sdpMLineIndex, sdp))
    }
}
