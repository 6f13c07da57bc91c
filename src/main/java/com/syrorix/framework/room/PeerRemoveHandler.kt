/*
 * Removes the desktop-sharing remote participant named _name from the manager's list; an unknown
 * name leaves the list unchanged.
 */
package com.syrorix.framework.room

import org.json.JSONObject

internal class PeerRemoveHandler(private val owner: DesktopSharingManager) : (Array<Any?>) -> Unit {
    override fun invoke(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")

        val participant = owner.findRemoteParticipant(name)
        val list = DesktopSharingManager.getRemoteParticipants(owner)

        participant?.also { list.remove(it) }
    }
}
