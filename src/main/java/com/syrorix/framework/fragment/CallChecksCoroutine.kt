package com.syrorix.framework.fragment

import com.syrorix.framework.AppEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Runs the call checks in the background, waits for them, then shows the app dialog
internal class CallChecksCoroutine(private val fragment: CallFragment) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // Dispatchers.Default keeps the call checks off the caller's thread.
        val job = scope.async(Dispatchers.Default) {
            fragment.runCallChecks()
        }
        // The dialog waits for the checks; if they throw, await rethrows and it never shows.
        val passed = job.await()
        // The loaders' errors have reached the fragment by now (registered in CallFragment.onCreate).
        AppEventBus.unregister(fragment)
        // A failed check has shown its error; the call goes on only when the checks passed.
        if (passed) fragment.requestCallPermissions()
    }
}
