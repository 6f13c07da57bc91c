package com.syrorix.framework.animation

import android.view.View
import android.widget.FrameLayout

import b.c.a.H

internal class BottomMarginUpdater(
    private val view: View,
    private val params: FrameLayout.LayoutParams
) : H.b_2 {
    /**
     * The Float is truncated toward zero. Reassigning layoutParams requests a relayout.
     */
    override fun a(animation: H) {
        params.bottomMargin = (animation.k() as Float).toInt()
        view.layoutParams = params
    }
}
