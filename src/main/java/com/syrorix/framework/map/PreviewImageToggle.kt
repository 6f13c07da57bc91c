package com.syrorix.framework.map

import android.widget.LinearLayout
import com.syrorix.framework.Id
import com.syrorix.framework.animation.fadeIn
import com.syrorix.framework.animation.fadeOut

/**
 * Both fades share the one playbackTime object, and c() is called only after all four are set up.
 * The flag flips last, so the next run reverses this one.
 */
class PreviewImageToggle(private val previewHolder: PreviewTapAction) {
    fun run() {
        val playbackTime = b.c.a.d_2()
        if (previewHolder.enabled) {
            fadeOut(previewHolder.view.findViewById<LinearLayout>(Id.header), playbackTime)
            fadeOut(previewHolder.view.findViewById<LinearLayout>(Id.footer), playbackTime)
        } else {
            fadeIn(previewHolder.view.findViewById<LinearLayout>(Id.header), playbackTime)
            fadeIn(previewHolder.view.findViewById<LinearLayout>(Id.footer), playbackTime)
        }
        playbackTime.c()
        previewHolder.enabled = !previewHolder.enabled
    }
}
