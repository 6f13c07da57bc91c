/*
 * On each animation frame, truncates the animated Float to Int, writes it as the view's layout
 * width, and reassigns the params to trigger relayout.
 */
package com.syrorix.framework.animation

import android.view.View

import com.nineoldandroids.animation.ValueAnimator

internal class WidthUpdater(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = view.layoutParams
        params.width = (animation.animatedValue as Float).toInt()
        view.layoutParams = params
    }
}
