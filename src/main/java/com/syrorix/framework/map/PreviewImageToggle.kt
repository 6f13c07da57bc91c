package com.syrorix.framework.map

import android.widget.LinearLayout
import com.nineoldandroids.animation.AnimatorSet
import com.syrorix.framework.Id
import com.syrorix.framework.animation.fadeIn
import com.syrorix.framework.animation.fadeOut
import kotlinx.coroutines.CoroutineScope

/**
 * Both fades share the one animatorSet object, and start() is called only after all four are set up.
 * The flag flips last, so the next run reverses this one.
 */
class PreviewImageToggle(private val previewHolder: PreviewTapAction) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        val animatorSet = AnimatorSet()
        if (previewHolder.enabled.element) {
            previewHolder.view.findViewById<LinearLayout>(Id.header).fadeOut(animatorSet)
            previewHolder.view.findViewById<LinearLayout>(Id.footer).fadeOut(animatorSet)
        } else {
            previewHolder.view.findViewById<LinearLayout>(Id.header).fadeIn(animatorSet)
            previewHolder.view.findViewById<LinearLayout>(Id.footer).fadeIn(animatorSet)
        }
        animatorSet.start()
        previewHolder.enabled.element = !previewHolder.enabled.element
    }
}
