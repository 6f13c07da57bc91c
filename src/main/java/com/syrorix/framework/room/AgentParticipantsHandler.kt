/*
 * Handles an event that carries an SDP answer and a participant list. The answer goes to the local
 * peer, and the participant list is rebuilt from _participants. Each remote entry gets a
 * RemoteSubscriber that starts its own offer. After the loop, the room moves to InCall and
 * ChangeOwner and ParticipantListUpdated are posted.
 */
package com.syrorix.framework.room

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ChangeOwner
import com.syrorix.framework.action.ParticipantListUpdated
import com.syrorix.framework.rtc.CallState
import org.json.JSONObject

internal class AgentParticipantsHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject

        RoomManager.getLocalPeer(owner).acceptAnswer(owner.socket, json.optString("_sdp"))
        // Clearing first makes a repeated event rebuild the list rather than append duplicate
        // participants.
        RoomManager.getParticipants(owner).clear()

        val participants = json.optJSONArray("_participants")
        val size = participants.length()
        // Stays empty when no entry is an owner; when several are, the last one wins.
        var presenterName = ""
        for (i in 0 until size) {
            val participantJson = participants.optJSONObject(i)
            val participant = Participant.Companion(null).factory(participantJson)
            if (participant.isOwner) {
                presenterName = participant.participantName
            }
            // The presenter check comes first, so the local user can still be named presenter
            // while getting no entry or peer.
            if (participant.participantName == owner.config.userName) {
                continue
            }

            RoomManager.getParticipants(owner).add(participant)
            participant.attachRtc(
                    RoomManager.RemoteSubscriber(
                            owner.socket,
                            owner.config,
                            owner.setting,
                            participant.participantName
                    )
            )
            participant.requireRtc().apply {
                createOffer()
                // The index is the peer count before adding: with two peers already listed, the
                // new one gets index 2.
                renderSession.index = RoomManager.getPeers(owner).size
                setCallState(CallState.StartSignaling)
                RoomManager.getPeers(owner).add(this)
            }
        }

        RoomManager.changeCallState(owner, CallState.InCall)
        AppEventBus.post(ChangeOwner(presenterName, presenterName == owner.config.userName))
        AppEventBus.post(ParticipantListUpdated())
    }
}
