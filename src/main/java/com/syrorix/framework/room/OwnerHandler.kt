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
        val rtc = owner.requireCurrentParticipant().requireRtc()
        
        AppEventBus.post(DisconnectRemote(rtc.renderSession.index))
        // The reset is posted to the main thread and not awaited; it applies to the captured old
        // pipeline, not the new one.
        GlobalScope.launch(Dispatchers.Main) {
            rtc.release(NoopAction.INSTANCE)
        }
        
        RoomController.setCurrentNameOf(owner, name)
        DeviceInfo.instance.logDebug("OWNER: " + name)
        owner.requireCurrentParticipant().attachRtc(
            owner.SubscriberRtc(
                    owner.getSocket(),
                    owner.getConfig(),
                    owner.getSetting(),
                    owner.requireCurrentParticipant().getParticipantName()
            )
        )
        owner.requireCurrentParticipant().requireRtc().createOffer()
        // Unlike the participants handler, the call state is left unchanged here.
        RoomController.getSubscribersOf(owner).add(owner.requireCurrentParticipant().requireRtc())
    }
}
