/*
 * View extensions that build eased animations from nineoldandroids animators and Glider curves.
 * The variants that take an AnimatorSet only add animators to the caller's set and never start it,
 * so the caller decides when it runs; they skip views whose visibility is GONE. The
 * animationX-style functions return an eased animator without starting it, and the margin and size
 * ones push each frame's value into layout params through the small updater classes. Only slideIn
 * and slideOut build and start their own set, attaching a listener made from the view, the display
 * size and the callback.
 */
@file:JvmName("ViewAnimationsKt")

package com.syrorix.framework.animation

import android.view.View
import android.widget.FrameLayout

import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator
import com.nineoldandroids.animation.ValueAnimator

import com.daimajia.easing.Glider
import com.daimajia.easing.Skill
import com.syrorix.framework.R
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.save.listener.TransitionAdapter

/**
 * Returns an unstarted 0-to-1 alpha fade; the JVM names let Java callers tell these apart from the
 * AnimatorSet overloads.
 */
@JvmName("createFadeOut")
fun View.fadeOut(easing: Skill, duration: Float): ValueAnimator = Glider.glide(easing, duration, ObjectAnimator.ofFloat(this, "alpha", 1f, 0f))
@JvmName("createFadeIn")
fun View.fadeIn(easing: Skill, duration: Float): ValueAnimator = Glider.glide(easing, duration, ObjectAnimator.ofFloat(this, "alpha", 0f, 1f))

/**
 * Adds a 400 ms fade to the caller's set; a GONE view is skipped, while an INVISIBLE one still
 * gets the animator.
 */
fun View.fadeOut(animator: AnimatorSet) {
    if (isGone()) return
    animator.playTogether(*arrayOf(this.fadeOut(Skill.QuadEaseOut, 400f)))
}

fun View.fadeIn(animator: AnimatorSet) {
    if (isGone()) return
    animator.playTogether(*arrayOf(this.fadeIn(Skill.QuadEaseIn, 400f)))
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE
fun View.isNotGone(): Boolean = !isGone()
fun View.isGone(): Boolean = visibility == View.GONE

fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Moves the view down by the button_animation_move_y dimension while fading it out; both
 * playTogether calls add to the same set with no ordering between them, so both animators start
 * together when the caller starts the set.
 */
fun View.hideToBottom(animator: AnimatorSet) {
    if (isGone()) return
    animator.playTogether(*arrayOf(this.animationY(
        Skill.QuadEaseIn, 400f, 0f,
        context.resources.getDimension(R.dimen.button_animation_move_y)
    )))
    animator.playTogether(*arrayOf(this.fadeOut(Skill.QuadEaseOut, 400f)))
}

/**
 * Same as hideToBottom with the offset negated, so the view rises as it fades.
 */
fun View.hideToTop(animator: AnimatorSet) {
    if (isGone()) return
    animator.playTogether(*arrayOf(this.animationY(
        Skill.QuadEaseIn, 400f, 0f,
        -context.resources.getDimension(R.dimen.button_animation_move_y)
    )))
    animator.playTogether(*arrayOf(this.fadeOut(Skill.QuadEaseOut, 400f)))
}

fun View.setGone() {
    visibility = View.GONE
}

/**
 * False makes the view INVISIBLE rather than GONE, so it keeps its space in the layout.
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
 * Reverse of hideToBottom: the view starts one move_y offset below its place and returns to
 * translation 0 while fading in.
 */
fun View.showFromBottom(animator: AnimatorSet) {
    if (isGone()) return
    animator.playTogether(*arrayOf(this.animationY(
        Skill.QuadEaseOut, 400f,
        context.resources.getDimension(R.dimen.button_animation_move_y), 0f
    )))
    animator.playTogether(*arrayOf(this.fadeIn(Skill.QuadEaseIn, 400f)))
}

fun View.showFromTop(animator: AnimatorSet) {
    if (isGone()) return
    animator.playTogether(*arrayOf(this.animationY(
        Skill.QuadEaseOut, 400f,
        -context.resources.getDimension(R.dimen.button_animation_move_y), 0f
    )))
    animator.playTogether(*arrayOf(this.fadeIn(Skill.QuadEaseIn, 400f)))
}

/**
 * The cast throws ClassCastException unless the view's params are FrameLayout.LayoutParams; the
 * animation starts at the current bottom margin, and the same params object is mutated on every
 * frame.
 */
fun View.animationBottom(easing: Skill, duration: Float, value: Float): ValueAnimator {
    val params = layoutParams as FrameLayout.LayoutParams
    val anim = ValueAnimator.ofFloat(params.bottomMargin.toFloat(), value)
    anim.addUpdateListener(BottomMarginUpdater(this, params))
    return Glider.glide(easing, duration, anim)
}

/**
 * Starts from the measured height, not the layout height, so a view not yet measured animates from
 * 0; for example, value 200f gives heights from 0 up to 200.
 */
fun View.animationHeight(easing: Skill, duration: Float, value: Float): ValueAnimator {
    val anim = ValueAnimator.ofFloat(measuredHeight.toFloat(), value)
    anim.addUpdateListener(HeightUpdater(this))
    return Glider.glide(easing, duration, anim)
}

fun View.animationLeft(easing: Skill, duration: Float, value: Float): ValueAnimator {
    val params = layoutParams as FrameLayout.LayoutParams
    val anim = ValueAnimator.ofFloat(params.leftMargin.toFloat(), value)
    anim.addUpdateListener(LeftMarginUpdater(this, params))
    return Glider.glide(easing, duration, anim)
}

fun View.animationTop(easing: Skill, duration: Float, value: Float): ValueAnimator {
    val params = layoutParams as FrameLayout.LayoutParams
    val anim = ValueAnimator.ofFloat(params.topMargin.toFloat(), value)
    anim.addUpdateListener(TopMarginUpdater(this, params))
    return Glider.glide(easing, duration, anim)
}

fun View.animationWidth(easing: Skill, duration: Float, value: Float): ValueAnimator {
    val anim = ValueAnimator.ofFloat(measuredWidth.toFloat(), value)
    anim.addUpdateListener(WidthUpdater(this))
    return Glider.glide(easing, duration, anim)
}

/**
 * The X and Y variants change translation only, so the view's layout position stays fixed and only
 * where it is drawn moves.
 */
fun View.animationX(easing: Skill, duration: Float, from: Float, to: Float): ValueAnimator {
    return Glider.glide(easing, duration, ObjectAnimator.ofFloat(this, "translationX", from, to))
}

fun View.animationY(easing: Skill, duration: Float, from: Float, to: Float): ValueAnimator {
    return Glider.glide(easing, duration, ObjectAnimator.ofFloat(this, "translationY", from, to))
}

/**
 * Makes the view visible, then moves it up from one display height below (size.y, such as 1920 px)
 * to its place; setDuration on the set applies 300 ms to every child animator.
 */
fun View.slideIn(callback: () -> Unit) {
    val size = DeviceInfo.instance.getDisplaySize(context)
    this.show()
    val set = AnimatorSet()
    val translateAnimate = Glider.glide(Skill.QuadEaseIn, 300f, ObjectAnimator.ofFloat(this, "translationY", size.y.toFloat(), 0f))
    set.playTogether(*arrayOf(translateAnimate))
    set.setDuration(300)
    set.addListener(TransitionAdapter.FACTORY.create(ViewPointAction(this, size, callback)))
    set.start()
}

/**
 * Mirror of slideIn, moving the view down by one display height; it does not change visibility
 * itself, leaving any end-of-animation handling to the listener built with ViewHideAction.
 */
fun View.slideOut(callback: () -> Unit) {
    val size = DeviceInfo.instance.getDisplaySize(context)
    val set = AnimatorSet()
    val translateAnimate = Glider.glide(Skill.QuadEaseOut, 300f, ObjectAnimator.ofFloat(this, "translationY", 0f, size.y.toFloat()))
    set.playTogether(*arrayOf(translateAnimate))
    set.setDuration(300)
    set.addListener(TransitionAdapter.FACTORY.create(ViewHideAction(this, size, callback)))
    set.start()
}
