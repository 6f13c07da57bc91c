package com.syrorix.framework.network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrorix.testing.App
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** J37: a change of network deletes the socket on the server and sets the call up again. */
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

    @Test
    fun networkChangeShowsTheNoticeAndSetsTheCallUpAgain() {
        peer.emit("message:register", JSONObject().put("_name", "net_peer"), ack = true)
        val app = App.launch("facehub://call?cid=1001&name=net_app&peer=net_peer").get()
        App.until(30) { peer.saw("message:callerMediaStatus") }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        App.until(30) { "再接続中です" in texts(app.window.decorView) }
        App.until(30) { peer.saw("message:callerMediaStatus") }
    }
}
