package com.syrorix.framework.fragment

import com.syrorix.framework.action.ShowError

// Reports a failed call while loading the config
private class LoadConfigFailed(private val fragment: CallFragment) {
    /**
     * Same route as the offline case, with a generic call-failure message.
     */
    fun invokeSuspend() {
        fragment.on(ShowError("Failed calling."))
    }
}
