package com.syrorix.framework.animation

import android.view.View

import b.c.a.H

internal class HeightUpdater(private val view: View) : H.b_2 {
    /**
     * Edits the view's own params, then reassigns them so the new height takes effect.
     */
    override fun a(animation: H) {
        val params = view.layoutParams
        params.height = (animation.k() as Float).toInt()
        view.layoutParams = params
    }
}
