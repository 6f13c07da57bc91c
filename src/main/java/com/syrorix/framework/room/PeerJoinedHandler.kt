/*
 * Adds a joined remote peer as a non-owner participant built from _name, _role and _mediaStatus.
 * It attaches a RemoteSubscriber that starts an offer and is registered in StartSignaling state in
 * the room's peer list.
 */
package com.syrorix.framework.room

import com.syrorix.framework.rtc.CallState
import org.json.JSONObject

internal class PeerJoinedHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        val role = json.optString("_role")

        // A repeated join for the same name returns here, so no second participant or subscriber
        // is created.
        if (RoomManager.findParticipant(owner, name) != null) {
            return
        }

        val participant = Participant(name, role, false, json.optJSONObject("_mediaStatus"))
        RoomManager.getParticipants(owner).add(participant)

        participant.attachRtc(
                RoomManager.RemoteSubscriber(
                        owner.socket,
                        owner.config,
                        owner.setting,
                        participant.participantName
                )
        )

        participant.requireRtc().let {
            it.createOffer()
            // The index is the peer count before adding, as in AgentParticipantsHandler.
            it.renderSession.index = RoomManager.getPeers(owner).size
            it.setCallState(CallState.StartSignaling)
            RoomManager.getPeers(owner).add(it)
        }
    }
}
