package com.syrorix.framework.room

import com.syrorix.framework.rtc.CallState
import org.json.JSONObject

/**
 * [ParticipantsHandler] processes the list of active participants in the room.
 *
 * This handler:
 * 1. Applies the SDP to our publisher.
 * 2. Populates the local participant list.
 * 3. Stores the name of the participant that is owner.
 * 4. Creates and starts a new Rtc pipeline, sets the state to connecting and adds it
 * to the subscribers.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class ParticipantsHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleParticipants(args)

    private fun handleParticipants(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val rtc = RoomController.getPublisherOf(owner)

        // The publisher answer is applied before the participant list is rebuilt.
        rtc.acceptAnswer(owner.getSocket(), json.optString("_sdp"))
        // The list is replaced, not merged, so participants missing from this packet are dropped.
        RoomController.getParticipantsOf(owner).clear()
        
        // A _participants array is required; entries are parsed in order.
        val array = json.optJSONArray("_participants")
        val participantJsons = (0 until array.length()).map { index -> array.optJSONObject(index) }
        for (pJson in participantJsons) {
            RoomController.getParticipantsOf(owner).add(Participant.Companion(null).factory(pJson))
        }

        for (p in RoomController.getParticipantsOf(owner)) {
            val name = p.getName()
            val role = p.getRole()
            // Only the first owner found becomes the current name.
            if (p.isOwner()) {
                RoomController.setCurrentNameOf(owner, name)
                break
            }
        }

        // The new subscriber is started before the state becomes Connecting and before it is
        // listed among the subscribers.
        owner.requireCurrentParticipant().attachRtc(
            owner.SubscriberRtc(
                    owner.getSocket(),
                    owner.getConfig(),
                    owner.getSetting(),
                    owner.requireCurrentParticipant().getParticipantName()
            )
        )
        owner.requireCurrentParticipant().requireRtc().createOffer()
        owner.callState = CallState.Connecting
        RoomController.getSubscribersOf(owner).add(owner.requireCurrentParticipant().requireRtc())
    }
}
