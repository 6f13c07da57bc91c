/*
 * Records the local name and voice-mute flag from the event and disables the local participant's
 * video when muted. It then replaces the owner's peer with a new Peer aimed at the host, starts
 * its offer and adds it to the peer list.
 */
package com.syrorix.framework.room

import org.json.JSONObject

internal class PeerStatusHandler(private val owner: VideoRoom) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject

        owner.localName = json.optString("_name")
        VideoRoom.setVoiceMutedOf(owner, json.optBoolean("_isVoiceMuted"))

        // A matching local participant gets its video track disabled when isVoiceMuted is true.
        VideoRoom.findParticipantByNameOf(owner, owner.localName)?.also { participant ->
            if (VideoRoom.isVoiceMutedOf(owner)) {
                participant.rtc?.renderSession?.videoTrack?.setEnabled(false)
            }
        }

        val host = VideoRoom.findHostOf(owner)
        owner.peer = VideoRoom.Peer(
                owner.socket, 
                owner.config, 
                owner.setting,
                host?.participantName.orEmpty()
        ).apply {
            createOffer()
            // Shares the host's render index; with no host, the peer name is empty and the index
            // is -1.
            renderSession.index = host?.requireRtc()?.renderSession?.index ?: -1
            VideoRoom.getPeersOf(owner).add(this)
        }
    }
}
