/*
 * Shows a cursor and a directional popup image over a container. updatePosition shifts the given
 * point upward, optionally mirrors it, turns the cursor to face inward for the half it is in,
 * places it, and can pass the adjusted point to showPopup. showPopup tests the left edge, then the
 * right edge, then the top, in that order. It positions the shared wrapper, shows one of four
 * images, and schedules PointerTimerTask after 3000 ms. Because showPopup starts with
 * hideAllPopups, which cancels the timer and hides every image, at most one popup and timer are
 * live.
 */
package com.syrorix.framework.view.component

import android.content.Context
import android.graphics.Point
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrorix.framework.R
import com.syrorix.framework.Id
import com.syrorix.framework.animation.hide
import com.syrorix.framework.animation.show
import java.util.HashMap
import java.util.Timer

class PointerView : LinearLayout {
    constructor(context: Context?) : super(context) {
    }

    /**
     * Only this constructor inflates the pointer layout, and it throws if the context is not a
     * FragmentActivity.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        (context as FragmentActivity).layoutInflater.inflate(R.layout.pointer, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    private var views: HashMap<Int, View>? = null

    /**
     * Replaced on each showPopup and cancelled by hideAllPopups; a java.util.Timer runs its task
     * on its own background thread.
     */
    var autoHideTimer: Timer? = null

    // caches views by id so repeated lookups skip findViewById
    fun findCachedView(id: Int): View? {
        if (views == null) {
            views = HashMap()
        }
        var view = views!![id]
        if (view == null) {
            // A null result is cached too and reads as a miss, so that id is looked up again.
            view = findViewById(id)
            views!![id] = view
        }
        return view
    }

    fun setPointerSize(width: Int, height: Int) {
        // The container width set here is what showPopup and updatePosition compare positions
        // against.
        val parent = findCachedView(Id.pointerContainer) as FrameLayout
        val params = LinearLayout.LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        parent.layoutParams = params
    }

    fun hidePopups() {
        val cursor = findCachedView(Id.cursor) as FrameLayout
        // The cursor is hidden first, then every popup and the auto-hide timer.
        cursor.hide()
        hideAllPopups()
    }

    fun showPopup(point: Point) {
        hideAllPopups()

        var view: ImageView
        // The below-placement would start left of the container's edge, because point.x plus the down
        // x offset is below zero.
        if (point.x.toFloat() < -context.resources.getDimension(R.dimen.cursor_popup_down_x_offset)) {
            // left
            val wrapper = findCachedView(Id.pointerPopupWrapper) as FrameLayout
            wrapper.x = point.x.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_left_x_offset)
            wrapper.y = point.y.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_left_y_offset)
            view = findCachedView(Id.leftPopup) as ImageView
        } else if (point.x > (findCachedView(Id.pointerContainer) as FrameLayout).width.toFloat() - (context.resources.getDimension(R.dimen.cursor_popup_width) + context.resources.getDimension(R.dimen.cursor_popup_down_x_offset))) {
            // right
            val wrapper = findCachedView(Id.pointerPopupWrapper) as FrameLayout
            // Reached when point.x exceeds container width minus (popup width plus down x offset),
            // meaning the below placement would cross the right edge; with width 1000, popup 200
            // and offset 20, any x above 780 lands here.
            wrapper.x = point.x.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_right_x_offset)
            wrapper.y = point.y.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_right_y_offset)
            view = findCachedView(Id.rightPopup) as ImageView
        } else if ( point.y < -context.resources.getDimension(R.dimen.cursor_popup_down_y_offset) ) {
            // Checked only after both side tests, so a point near a top corner gets a side popup.
            val wrapper = findCachedView(Id.pointerPopupWrapper) as FrameLayout
            wrapper.x = point.x.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_up_x_offset)
            wrapper.y = point.y.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_up_y_offset)
            view = findCachedView(Id.upPopup) as ImageView
        } else {
            // Default placement below the point.
            val wrapper = findCachedView(Id.pointerPopupWrapper) as FrameLayout
            wrapper.x = point.x.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_down_x_offset)
            wrapper.y = point.y.toFloat() + context.resources.getDimension(R.dimen.cursor_popup_down_y_offset)
            view = findCachedView(Id.downPopup) as ImageView
        }

        view.show()
        (findCachedView(Id.pointerPopupWrapper) as FrameLayout).show()
        autoHideTimer = Timer()
        // One-shot delay of 3000 ms; an earlier timer was already cancelled by hideAllPopups at
        // the start.
        autoHideTimer?.schedule(PointerTimerTask(this), 3000)
    }

    fun hideAllPopups() {
        // Cancelling drops the pending task and ends the timer's thread.
        if (autoHideTimer != null) {
            autoHideTimer!!.cancel()
        }
        autoHideTimer = null
        (findCachedView(Id.upPopup) as ImageView).hide()
        (findCachedView(Id.downPopup) as ImageView).hide()
        (findCachedView(Id.leftPopup) as ImageView).hide()
        (findCachedView(Id.rightPopup) as ImageView).hide()

        (findCachedView(Id.pointerPopupWrapper) as FrameLayout).hide()
    }

    fun updatePosition(point: Point, mirror: Boolean, showPopup: Boolean) {
        // This aliases point, so the caller's Point is changed by the adjustments below.
        val position = point

        // Moves the point up by the cursor offset, truncated to whole pixels.
        position.y= position.y - resources.getDimension(R.dimen.cursor_y_offset).toInt()
        val view = findCachedView(Id.pointerContainer) as FrameLayout
        val width = view.width
        val height = (findCachedView(Id.pointerContainer) as FrameLayout).height
        // Mirrors x across the container width: width 1000 and x 200 give 800.
        if (mirror) {
            position.x= width - position.x
        }
        // Right of center the cursor is unrotated and shifted left by its own width; with width
        // 1000, x 800 and a 40-pixel cursor it sits at 760. Otherwise it is flipped 180 degrees
        // around the Y axis and left at x.
        if (position.x > width/2) {
            (findCachedView(Id.cursor) as FrameLayout).rotationY = 0.0f
            position.x= position.x - (findCachedView(Id.cursor) as FrameLayout).width
        } else {
            (findCachedView(Id.cursor) as FrameLayout).rotationY = 180.0f
        }
        (findCachedView(Id.cursor) as FrameLayout).x = position.x.toFloat()
        (findCachedView(Id.cursor) as FrameLayout).y = position.y.toFloat()
        (findCachedView(Id.cursor) as FrameLayout).show()

        // The popup gets the adjusted point after the y offset, mirroring and width shift, not the
        // raw one.
        if (showPopup) {
            this.showPopup(position)
        }
    }
}
