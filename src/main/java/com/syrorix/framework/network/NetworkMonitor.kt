/*
 * Holds process-wide reachability state. init must run first, because it sets the
 * ConnectivityManager that currentReachability reads. currentReachability maps the active network
 * to a status. startMonitoring schedules a poll task right away and then every 1000 ms.
 * setReachability and getReachability store and read a status that stopMonitoring clears to null.
 */
package com.syrorix.framework.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.Timer

object NetworkMonitor {
    
    enum class ReachabilityStatus {
        NotReachable,
        ReachableViaWiFi,
        ReachableViaWWAN
    }

    private lateinit var connectivityManager: ConnectivityManager
    private var reachability: ReachabilityStatus? = null
    private var timer: Timer? = null

    fun init(context: Context) {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun setReachability(status: NetworkMonitor.ReachabilityStatus?) {
        reachability = status
    }

    fun currentReachability(): ReachabilityStatus {
        val info: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
        // Any connected type other than Wi-Fi, such as mobile or Ethernet, is reported as WWAN.
        return if (info != null && info.isConnected()) when (info.getType()) {
            ConnectivityManager.TYPE_WIFI -> ReachabilityStatus.ReachableViaWiFi
            else -> ReachabilityStatus.ReachableViaWWAN
        } else ReachabilityStatus.NotReachable
    }

    fun startMonitoring(changed: (ReachabilityStatus?, ReachabilityStatus?) -> Unit) {
        timer = Timer()
        timer?.schedule(PollTask(changed), 0, 1000)
    }

    fun stopMonitoring() {
        timer?.cancel()
        timer = null
        // The next call's first poll records its own status instead of comparing with this call's.
        reachability = null
    }

    fun getReachability(): ReachabilityStatus? {
        return reachability
    }
}
