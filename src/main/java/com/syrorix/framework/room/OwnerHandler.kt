package com.syrorix.framework.room

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.DisconnectRemote
import com.syrorix.framework.network.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * [OwnerHandler] processes a change of the room owner.
 *
 * The current Rtc pipeline is disconnected and reset, the new owner's name is stored
 * and logged, and a new Rtc pipeline is created, started and added to the subscribers.
 *
 * @property owner The parent [RoomController] that owns this handler.
 */
class OwnerHandler(private val owner: RoomController) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleOwner(args)

    private fun handleOwner(args: Array<Any?>) {
        val json = args[0] as JSONObject
        val name = json.optString("_name")
        // The old pipeline is captured before a new one is attached, so the disconnect and reset
        // below target it.
        val rtc = owner.getCurrentParticipant().requireRtc()
        
        AppEventBus.post(DisconnectRemote(rtc.remoteMedia.index))
        // The reset is posted to the main thread and not awaited; it applies to the captured old
        // pipeline, not the new one.
        GlobalScope.launch(Dispatchers.Main) {
            rtc.setAction(NoopAction)
        }
        
        owner.setCurrentName(name)
        DeviceInfo.getInstance().logDebug("OWNER: " + name)
        owner.getCurrentParticipant().attachRtc(
            owner.SubscriberRtc(
                    owner.getSocket(),
                    owner.getConfig(),
                    owner.getSetting(),
                    owner.getCurrentParticipant().getParticipantName()
            )
        )
        owner.getCurrentParticipant().requireRtc().start()
        // Unlike the participants handler, the call state is left unchanged here.
        owner.getSubscribers().add(owner.getCurrentParticipant().requireRtc())
    }
}
