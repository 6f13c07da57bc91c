package com.syrorix.framework.map

import android.widget.LinearLayout
import com.nineoldandroids.animation.AnimatorSet
import com.syrorix.framework.Id
import com.syrorix.framework.animation.fadeIn
import com.syrorix.framework.animation.fadeOut
import kotlinx.coroutines.CoroutineScope

/**
 * Both fades share the one playbackTime object, and start() is called only after all four are set up.
 * The flag flips last, so the next run reverses this one.
 */
class PreviewImageToggle(private val previewHolder: PreviewTapAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        val playbackTime = AnimatorSet()
        if (previewHolder.enabled.element) {
            previewHolder.view.findViewById<LinearLayout>(Id.header).fadeOut(playbackTime)
            previewHolder.view.findViewById<LinearLayout>(Id.footer).fadeOut(playbackTime)
        } else {
            previewHolder.view.findViewById<LinearLayout>(Id.header).fadeIn(playbackTime)
            previewHolder.view.findViewById<LinearLayout>(Id.footer).fadeIn(playbackTime)
        }
        playbackTime.start()
        previewHolder.enabled.element = !previewHolder.enabled.element
    }
}
