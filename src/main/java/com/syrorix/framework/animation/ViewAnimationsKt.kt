package com.syrorix.framework.animation

import android.view.View
import android.widget.FrameLayout

import b.c.a.H
import b.c.a.d_2
import b.c.a.j

import com.daimajia.easing.Glider
import com.daimajia.easing.Skill
import com.syrorix.framework.DimenIds
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.save.listener.TransitionAdapter

fun View.fadeOut(easing: Skill, duration: Float): H = Glider.glide(easing, duration, j.a(this, "alpha", 1f, 0f))
fun View.fadeIn(easing: Skill, duration: Float): H = Glider.glide(easing, duration, j.a(this, "alpha", 0f, 1f))

/**
 * GONE views are skipped, but INVISIBLE ones are still animated. Visibility is never changed
 * afterwards.
 */
fun View.fadeOut(animator: d_2) {
    if (isGone()) return
    animator.a(*arrayOf(this.fadeOut(Skill.QuadEaseOut, 400f)))
}

fun View.fadeIn(animator: d_2) {
    if (isGone()) return
    animator.a(*arrayOf(this.fadeIn(Skill.QuadEaseIn, 400f)))
}

/**
 * INVISIBLE is neither shown nor gone.
 */
fun View.shown(): Boolean = visibility == View.VISIBLE
fun View.isNotGone(): Boolean = !isGone()
fun View.isGone(): Boolean = visibility == View.GONE

fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Slides down by the dimen while fading. The view stays VISIBLE at alpha 0.
 */
fun View.hideToBottom(animator: d_2) {
    if (isGone()) return
    animator.a(*arrayOf(this.animationY(
        Skill.QuadEaseIn, 400f, 0f,
        context.resources.getDimension(DimenIds.button_animation_move_y)
    )))
    animator.a(*arrayOf(this.fadeOut(Skill.QuadEaseOut, 400f)))
}

fun View.hideToTop(animator: d_2) {
    if (isGone()) return
    animator.a(*arrayOf(this.animationY(
        Skill.QuadEaseIn, 400f, 0f,
        -context.resources.getDimension(DimenIds.button_animation_move_y)
    )))
    animator.a(*arrayOf(this.fadeOut(Skill.QuadEaseOut, 400f)))
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * False gives INVISIBLE, which keeps the layout space, not GONE.
 */
fun View.show(boolean: Boolean) {
    if (boolean) {
        this.show()
    } else {
        this.hide()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Starts one dimen below its place and moves up to translation 0.
 */
fun View.showFromBottom(animator: d_2) {
    if (isGone()) return
    animator.a(*arrayOf(this.animationY(
        Skill.QuadEaseOut, 400f,
        context.resources.getDimension(DimenIds.button_animation_move_y), 0f
    )))
    animator.a(*arrayOf(this.fadeIn(Skill.QuadEaseIn, 400f)))
}

fun View.showFromTop(animator: d_2) {
    if (isGone()) return
    animator.a(*arrayOf(this.animationY(
        Skill.QuadEaseOut, 400f,
        -context.resources.getDimension(DimenIds.button_animation_move_y), 0f
    )))
    animator.a(*arrayOf(this.fadeIn(Skill.QuadEaseIn, 400f)))
}

fun View.animationBottom(easing: Skill, duration: Float, value: Float): H {
    // Throws ClassCastException unless the parent supplies FrameLayout.LayoutParams.
    val params = layoutParams as FrameLayout.LayoutParams
    val anim = H.a(params.bottomMargin.toFloat(), value)
    anim.a(BottomMarginUpdater(this, params))
    return Glider.glide(easing, duration, anim)
}

fun View.animationHeight(easing: Skill, duration: Float, value: Float): H {
    // Starts from measuredHeight, which is 0 before the first measure.
    val anim = H.a(measuredHeight.toFloat(), value)
    anim.a(HeightUpdater(this))
    return Glider.glide(easing, duration, anim)
}

fun View.animationLeft(easing: Skill, duration: Float, value: Float): H {
    val params = layoutParams as FrameLayout.LayoutParams
    val anim = H.a(params.leftMargin.toFloat(), value)
    anim.a(LeftMarginUpdater(this, params))
    return Glider.glide(easing, duration, anim)
}

fun View.animationTop(easing: Skill, duration: Float, value: Float): H {
    val params = layoutParams as FrameLayout.LayoutParams
    val anim = H.a(params.topMargin.toFloat(), value)
    anim.a(TopMarginUpdater(this, params))
    return Glider.glide(easing, duration, anim)
}

fun View.animationWidth(easing: Skill, duration: Float, value: Float): H {
    val anim = H.a(measuredWidth.toFloat(), value)
    anim.a(WidthUpdater(this))
    return Glider.glide(easing, duration, anim)
}

fun View.animationX(easing: Skill, duration: Float, from: Float, to: Float): H {
    return Glider.glide(easing, duration, j.a(this, "translationX", from, to))
}

fun View.animationY(easing: Skill, duration: Float, from: Float, to: Float): H {
    return Glider.glide(easing, duration, j.a(this, "translationY", from, to))
}

fun View.slideIn(callback: () -> Unit) {
    val size = DeviceInfo.getDisplaySize(context)
    // Shown before animating, since a hidden view would slide in unseen.
    this.show()
    val set = d_2()
    // Starts translated down by the full display height, e.g. 1920 px, and ends at 0.
    val translateAnimate = Glider.glide(Skill.QuadEaseIn, 300f, j.a(this, "translationY", size.y.toFloat(), 0f))
    set.a(*arrayOf(translateAnimate))
    set.a_6(300)
    set.a(TransitionAdapter.FACTORY.create(ViewPointAction(this, size, callback)))
    set.c()
}

fun View.slideOut(callback: () -> Unit) {
    val size = DeviceInfo.getDisplaySize(context)
    val set = d_2()
    // Ends translated by the full display height. The callback is wrapped in ViewHideAction.
    val translateAnimate = Glider.glide(Skill.QuadEaseOut, 300f, j.a(this, "translationY", 0f, size.y.toFloat()))
    set.a(*arrayOf(translateAnimate))
    set.a_6(300)
    set.a(TransitionAdapter.FACTORY.create(ViewHideAction(this, size, callback)))
    set.c()
}
