package com.syrorix.framework.animation

import android.view.View
import android.widget.FrameLayout

import b.c.a.H

internal class TopMarginUpdater(
    private val view: View,
    private val params: FrameLayout.LayoutParams
) : H.b_2 {
    /**
     * Reassigning layoutParams is needed; mutating the margin alone does not relayout.
     */
    override fun a(animation: H) {
        params.topMargin = (animation.k() as Float).toInt()
        view.layoutParams = params
    }
}
