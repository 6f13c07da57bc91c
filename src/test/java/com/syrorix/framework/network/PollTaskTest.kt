/*
 * Runs PollTask by hand against Robolectric's shadow ConnectivityManager and records each
 * reachability change that its callback reports as an old and new pair.
 */
package com.syrorix.framework.network

import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class PollTaskTest {
    private val connectivity get() =
        RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

    private fun network(type: Int) = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
        true, NetworkInfo.State.CONNECTED)

    @Test
    fun theFirstPollOnlyRecordsAndEachChangeIsReportedOnce() {
        val changes = mutableListOf<Pair<Any?, Any?>>()
        val poll = PollTask { old: Any?, new: Any? -> changes.add(old to new) }
        NetworkMonitor.init(RuntimeEnvironment.getApplication())
        // Clears any reachability left by an earlier test, so the first run starts with nothing
        // recorded.
        NetworkMonitor.setReachability(null)
        // Only records the current status, which the assertion shows was ReachableViaWWAN.
        poll.run()
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI))
        poll.run()
        // The network is the same as on the run before, so no second change is reported.
        poll.run()
        assertEquals(listOf(NetworkMonitor.ReachabilityStatus.ReachableViaWWAN to
            NetworkMonitor.ReachabilityStatus.ReachableViaWiFi), changes)
    }
}
