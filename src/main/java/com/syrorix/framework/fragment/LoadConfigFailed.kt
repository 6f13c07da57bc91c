package com.syrorix.framework.fragment

import com.syrorix.framework.action.ShowError

// Reports a failed call while loading the config
internal class LoadConfigFailed(private val fragment: CallFragment) {
    /**
     * Same route as the offline case, with a generic call-failure message.
     */
    fun invokeSuspend() {
        fragment.onEvent(ShowError("Failed calling.", null))
    }
}
