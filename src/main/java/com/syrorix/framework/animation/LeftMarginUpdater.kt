package com.syrorix.framework.animation

import android.view.View
import android.widget.FrameLayout

import b.c.a.H

internal class LeftMarginUpdater(
    private val view: View,
    private val params: FrameLayout.LayoutParams
) : H.b_2 {
    /**
     * Truncates the Float. The params must be the same object the view holds.
     */
    override fun a(animation: H) {
        params.leftMargin = (animation.k() as Float).toInt()
        view.layoutParams = params
    }
}
