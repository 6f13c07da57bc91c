/*
 * When the call view's service has a quality controller, shows the overlay layout, requests a
 * capture handled by BitmapSaveAction, and schedules the overlay to hide again after 500 ms. If
 * there is no service or controller, nothing happens.
 */
package com.syrorix.framework.view.component.video

import android.graphics.Bitmap
import android.widget.LinearLayout
import com.syrorix.framework.Id
import com.syrorix.framework.animation.hide
import com.syrorix.framework.animation.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TakeRemoteViewCoroutine(val view: CallLayout) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        view.service?.qualityController?.let {
            view.findCachedView<LinearLayout>(Id.overlayLayout).show()
            it.requestCapture(BitmapSaveAction.INSTANCE as (Bitmap?) -> Unit)
            // GlobalScope is not tied to the scope passed to invoke, so run returns at once and
            // cancelling that scope does not stop the hide.
            GlobalScope.launch(Dispatchers.Main) {
                delay(500)
                view.findCachedView<LinearLayout>(Id.overlayLayout).hide()
            }
        }
    }
}
