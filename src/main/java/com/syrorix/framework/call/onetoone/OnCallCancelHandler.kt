package com.syrorix.framework.call.onetoone

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.HideConfirmDialog
import com.syrorix.framework.network.SoundPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * [OnCallCancelHandler] processes a call cancel signaling event.
 *
 * The logic performed:
 * 1.  Stop the sound player.
 * 2.  Post [HideConfirmDialog].
 * 3.  Wait 5 seconds and then send the session status.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnCallCancelHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleCancel(args)

    private fun handleCancel(args: Array<Any?>) {
        val json = args[0] as JSONObject
        // Any looping sound is stopped first, so a ringtone started for the incoming call does not
        // keep playing once the call has started.
        SoundPlayer.instance.stop()
        AppEventBus.post(HideConfirmDialog())
        // GlobalScope ties this to no lifetime, so the session status is still sent 5 seconds
        // later even if the call ends before then.
        GlobalScope.launch(Dispatchers.Main) {
            delay(5000L)
            OneToOneCall.accessSendSessionStatus(call)
        }
    }
}
