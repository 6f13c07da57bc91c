/*
 * Waits 500 ms, then hides the overlay layout cached on the owning coroutine's call view; run
 * suspends, so it must be called from a coroutine.
 */
package com.syrorix.framework.view.component.video

import android.widget.LinearLayout
import com.syrorix.framework.Id
import com.syrorix.framework.animation.hide
import kotlinx.coroutines.delay

internal class OverlayHideCoroutine(private val task: TakeRemoteViewCoroutine) {
    suspend fun run() {
        delay(500)
        task.view.findCachedView<LinearLayout>(Id.overlayLayout).hide()
    }
}
