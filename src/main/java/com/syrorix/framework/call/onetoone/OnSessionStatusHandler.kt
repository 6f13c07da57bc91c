package com.syrorix.framework.call.onetoone

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ChangeSessionStatus
import com.syrorix.framework.action.PeerAlreadyInCall
import com.syrorix.framework.action.ShowError
import com.syrorix.framework.network.Localizer
import com.syrorix.framework.rtc.CallState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * [OnSessionStatusHandler] processes session status signaling packets while waiting for the peer.
 *
 * -   **Callee flag**: Only stores whether the peer's network is Wi-Fi.
 * -   **Owner**: Posts the session status; status 0 starts a delayed task, otherwise the
 * remote name is taken from the packet.
 * -   If the peer is already in a call, an error message is shown.
 * -   Status 1 starts the signaling as caller.
 *
 * @property call The parent [OneToOneCall] that owns this handler.
 */
class OnSessionStatusHandler(private val call: OneToOneCall) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) = handleSessionStatus(args)

    private fun handleSessionStatus(args: Array<Any?>) {
        // Packets in any other state are ignored, so late or repeated status packets cannot
        // restart signaling.
        if (call.callState != CallState.WaitingForPeer) return

        val json = args[0] as JSONObject
        // optInt yields 0 when the key is absent, so a missing flag takes the non-callee path.
        val calleeFlag = json.optInt("_calleeFlag")

        if (calleeFlag == 1) {
            // A callee-flag packet only carries the peer's Wi-Fi flag; it never changes the
            // session status, role or call state.
            OneToOneCall.accessSetPeerOnWiFi(call, json.optInt("_isNetworkWiFi") == 1)
            return
        }

        val sessionStatus = json.optInt("_session_status")
        if (call.config.isHost) {
            AppEventBus.post(ChangeSessionStatus(sessionStatus))

            // For the owner, status 0 hands off to a delayed task on the main thread and ends
            // handling here.
            if (sessionStatus == 0) {
                GlobalScope.launch(Dispatchers.Main) {
                    BindDelayTask(this@OnSessionStatusHandler).run()
                }
                return
            }

            val name = json.optString("_name")
            if (name != null) {
                call.config.peer = name
            }
        }

        // Non-owners also stop on status 0; only nonzero statuses reach the in-call check.
        if (sessionStatus == 0) return

        val callStatus = json.optInt("_call_status")
        // A peer already in a call ends handling with an error naming the remote, so status 1 is
        // then not acted on.
        if (callStatus == 1) {
            AppEventBus.post(PeerAlreadyInCall())
            val msg = Localizer.instance.translate("SESSION_IS_IN_CALL")
                .replace("{{name}}", call.config.peerName, false)
            AppEventBus.post(ShowError(msg, null))
            return
        }

        // Status 1 makes this side the caller; role and state are set before the caller media
        // status is sent.
        if (sessionStatus == 1) {
            OneToOneCall.accessSetPeerOnWiFi(call, json.optInt("_isNetworkWiFi") == 1)
            OneToOneCall.accessSetRole(call, OneToOneCall.CallRole.CALLER)
            OneToOneCall.accessSetCallStatus(call, CallState.StartSignaling)
            call.sendCallerMediaStatus()
        }
    }

    /**
     * Status 0: the peer is not there yet. After a wait the session status is asked for again, so
     * the owner keeps polling until the peer comes (status 1) or the call leaves WaitingForPeer.
     */
    class BindDelayTask(private val handler: OnSessionStatusHandler) {
        suspend fun run() {
            delay(5000L)
            if (handler.call.callState == CallState.WaitingForPeer) {
                OneToOneCall.accessSendSessionStatus(handler.call)
            }
        }
    }
}
