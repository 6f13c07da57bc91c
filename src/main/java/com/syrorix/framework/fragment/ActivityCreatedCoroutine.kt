package com.syrorix.framework.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Runs the call checks in the background, waits for them, then shows the app dialog
internal class ActivityCreatedCoroutine(private val fragment: CallFragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // Dispatchers.Default keeps the call checks off the caller's thread.
        val job = scope.async(Dispatchers.Default) {
            fragment.runCallChecks()
        }
        // The dialog waits for the checks; if they throw, await rethrows and it never shows.
        job.await()
        fragment.showAppDialog()
    }
}
