package com.syrorix.framework.view.component.controls

import android.view.View
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ChangeBlind
import com.syrorix.framework.room.RoomManager
import com.syrorix.framework.view.component.RemoteVideoView

internal class RemoteBlindToggleListener(private val host: ControlsPanel, private val videoView: RemoteVideoView): View.OnClickListener {

    override fun onClick(view: View) {
        // Throws when there is no service or no room agent
        val roomManager = host.service?.mainService as RoomManager

        with(roomManager) {
            // The tile's index is its participant's render slot, not a place in the participant list.
            val participant = RoomManager.getParticipants(this).firstOrNull { it.rtc?.renderSession?.index == videoView.index }
            // With no participant at this index, nothing is toggled or posted.
            participant?.apply {
                val userId = this.participantName
                // The new state is the inverse of the view's current blind flag.
                val value = !videoView.blind
                when (value) {
                    true -> roomManager.startBlind(userId)
                    else -> roomManager.stopBlind(userId)
                }
                // Posted after the room call, carrying the new blind state.
                AppEventBus.post(ChangeBlind(userId, value))
            }
        }
    }

}
