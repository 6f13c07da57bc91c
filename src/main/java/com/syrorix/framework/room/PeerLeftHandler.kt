/*
 * When the participant named _name leaves, posts one event chosen by its owner flag; unknown names
 * post nothing.
 */
package com.syrorix.framework.room

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.action.MediaFlags
import com.syrorix.framework.action.ShowAlert
import org.json.JSONObject

internal class PeerLeftHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        RoomManager.findParticipant(owner, json.optString("_name"))?.also {
            AppEventBus.post(
                if (it.isOwner) {
                    MediaFlags(false, false, false)
                } else {
                    RoomManager.getParticipants(owner).remove(it)
                    AppEventBus.post(DisconnectRemote(it.requireRtc().renderSession.index))
                    ShowAlert.factory.create(it.participantName + "が通話終了しました", -1)
                }
            )
        }
    }
}
