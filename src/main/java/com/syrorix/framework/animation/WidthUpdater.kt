package com.syrorix.framework.animation

import android.view.View

import b.c.a.H

internal class WidthUpdater(private val view: View) : H.b_2 {
    /**
     * Edits the view's own params, then reassigns them so the new width takes effect.
     */
    override fun a(animation: H) {
        val params = view.layoutParams
        params.width = (animation.k() as Float).toInt()
        view.layoutParams = params
    }
}
