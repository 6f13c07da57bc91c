/*
 * Update listener that truncates each animated Float to Int, stores it as the shared params'
 * bottom margin, and reassigns the params so the view lays out again.
 */
package com.syrorix.framework.animation

import android.view.View
import android.widget.FrameLayout

import com.nineoldandroids.animation.ValueAnimator

internal class BottomMarginUpdater(
    private val view: View,
    private val params: FrameLayout.LayoutParams
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.bottomMargin = (animation.animatedValue as Float).toInt()
        view.layoutParams = params
    }
}
