/*
 * Moves the owner flag to the participant named by _name and posts ChangeOwner, flagged true when
 * that name is the local user.
 */
package com.syrorix.framework.room

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ChangeOwner
import org.json.JSONObject

internal class ActiveSpeakerHandler(private val owner: RoomManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        RoomManager.getParticipants(owner).forEach {
            it.isOwner = false
        }
        // With no match, every flag stays cleared, yet the event still posts.
        RoomManager.findParticipant(owner, name)?.also { it.isOwner = true }

        AppEventBus.post(ChangeOwner(name, name == owner.config.userName))
    }
}
