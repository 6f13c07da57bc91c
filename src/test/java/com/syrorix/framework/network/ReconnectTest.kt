package com.syrorix.framework.network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.rtc.CallState
import com.syrorix.testing.App
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** A change of network deletes the socket on the server and sets the call up again. */
@RunWith(RobolectricTestRunner::class)
class ReconnectTest {
    private val peer = Peer()

    @After
    fun close() = App.close()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Peer.saw(event: String) = runCatching { await(event, 0) }.isSuccess

    private fun switchNetwork(type: Int) = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    /** The app ([name]_app) calls [name]_peer and the peer accepts: InCall; [meanwhile] runs at each step. */
    private fun inCall(app: MainActivity, name: String, meanwhile: () -> Unit = {}) {
        App.until(30) { meanwhile(); peer.saw("message:callerMediaStatus") }
        val fields = { JSONObject().put("_from", "${name}_peer").put("_to", "${name}_app") }
        peer.emit("message:acceptCall", fields(), ack = true)
        peer.emit("message:calleeMediaStatus", fields().put("_hasVideo", true).put("_hasAudio", true))
        App.until(30) { meanwhile(); App.call(app)?.callState == CallState.InCall }
    }

    /** A change of network in a call: the server releases the old session and the two are in the call again. */
    @Test
    fun networkChangeInACallShowsTheNoticeAndBringsThePeerBack() {
        peer.emit("message:register", JSONObject().put("_name", "net_peer"), ack = true)
        val app = App.launch("facehub://call?cid=1001&name=net_app&peer=net_peer").get()
        inCall(app, "net")
        switchNetwork(ConnectivityManager.TYPE_WIFI)
        App.until(30) { "再接続中です" in texts(app.window.decorView) }
        inCall(app, "net")
    }

    /** A change of network between two calls: the next call does not take it for its own, and connects. */
    @Test
    fun aCallAfterANetworkChangeBetweenCallsConnectsWithoutReconnecting() {
        val first = App.launch("facehub://call?cid=1001&name=net2_first&peer=net2_none").get()
        App.until(30) { App.call(first)?.callState == CallState.WaitingForPeer }
        first.onBackPressed()
        App.until(30) { App.call(first) == null }
        switchNetwork(ConnectivityManager.TYPE_WIFI)
        peer.emit("message:register", JSONObject().put("_name", "net2_peer"), ack = true)
        val next = App.launch("facehub://call?cid=1001&name=net2_app&peer=net2_peer").get()
        inCall(next, "net2") { assertFalse("再接続中です" in texts(next.window.decorView)) }
    }
}
