/*
 * Builds an owner participant with role agent for the name in _name and gives it a
 * DesktopSharingReceiver. The receiver starts an offer, is registered as the manager's current
 * peer, and the participant joins the remote list.
 */
package com.syrorix.framework.room

import org.json.JSONObject

internal class DesktopSharingNotifyHandler(private val owner: DesktopSharingManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        val participant = Participant(name, "agent", true, null)
        val peer = DesktopSharingManager.DesktopSharingReceiver(
                owner.socket,
                owner.config,
                owner.setting,
                name
        ).apply {
            createOffer()
            DesktopSharingManager.getPeers(owner).add(this)
            owner.currentPeer = this
        }
        participant.attachRtc(peer)

        // Reuses the master participant's render index; without a master, the receiver's index is
        // left as it was.
        DesktopSharingManager.getMasterParticipant(owner, name)?.also {
            participant.requireRtc().renderSession.index = it.requireRtc().renderSession.index
        }

        DesktopSharingManager.getRemoteParticipants(owner).add(participant)
    }
}
