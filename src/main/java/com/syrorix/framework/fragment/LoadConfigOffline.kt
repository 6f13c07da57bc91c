package com.syrorix.framework.fragment

import com.syrorix.framework.action.ShowError

// Reports that the network is not available while loading the config
internal class LoadConfigOffline(private val fragment: CallFragment) {
    /**
     * Shows a fixed message through the fragment instead of continuing the load.
     */
    fun invokeSuspend() {
        fragment.onEvent(ShowError("Network is not available.", null))
    }
}
