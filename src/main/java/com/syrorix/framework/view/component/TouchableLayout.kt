/*
 * Lets the user pan and zoom one target view inside this frame by rewriting the target's margins
 * and size rather than applying a transform. setTargetView records the content's natural size and,
 * once touch is enabled, fits it centred. onTouchEvent turns one-finger drags into margin shifts,
 * two-finger pinches into scale changes about the fingers' midpoint, and a second ACTION_DOWN
 * while a double tap is pending into a zoom toggle. Each of these changes passes through
 * clampToBounds, and each event that passes the guards ends in updateTargetLayout. The companion's
 * extensions let other classes read moved, set the double-tap and touch flags, and call refit.
 */
package com.syrorix.framework.view.component

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.util.Timer
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

class TouchableLayout(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Raw screen position of the previous event; 0,0 also means there is no previous event, so the
     * first event seeds it and causes no pan jump.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    /**
     * Where a pointer lifted during a multi-touch gesture; while non-zero, later positions are
     * pinned to it, and ACTION_DOWN and ACTION_UP clear it.
     */
    private var pointerUpX = 0
    private var pointerUpY = 0
    /**
     * Finger spacing at the previous pinch step in pixels; 0 means there is no baseline yet, so
     * the first two-finger move only sets it and leaves the scale unchanged.
     */
    private var lastPinchDistance = 0
    /**
     * Target's offset inside this layout in pixels; it goes negative when zoomed content is
     * scrolled past the left or top edge.
     */
    private var marginLeft = 0f
    private var marginTop = 0f
    /**
     * Unscaled content size passed to setTargetView; the laid-out size is this value times scale.
     */
    private var contentWidth = 0
    private var contentHeight = 0
    private var hasTarget = false
    private var touchEnabled = false
    private lateinit var targetView: View
    /**
     * Set by any pinch step or by a drag of more than 1 pixel on either axis, and read through
     * isMoved.
     */
    private var moved = false
    /**
     * The scale fitContent last chose; toggleZoom treats it as the zoomed-out state.
     */
    private var fitScale = 0f
    private var tapTimer: Timer? = null
    private var waitingDoubleTap = false
    var clickListener: (() -> Unit)? = null

    init {
        viewTreeObserver.addOnGlobalLayoutListener(TouchableLayoutListener(this))
    }

    private fun midpoint(a: PointF, b: PointF): Point {
        return Point(((a.x + b.x).toInt() / 2), ((a.y + b.y).toInt() / 2))
    }

    private fun distance(a: PointF, b: PointF): Float {
        val x = (b.x - a.x).toDouble()
        val y = b.y - a.y
        return sqrt(x * x + (y * y).toDouble()).toFloat()
    }

    /**
     * Pixels of pinch spacing change per 1.0 of scale, so widening the fingers by 150 pixels adds
     * 1.0.
     */
    private var zoomSensitivity = 150f
    /**
     * These bounds apply to pinch zoom only; toggleZoom caps at maxScale but can go below minScale
     * when the fit scale does.
     */
    private var minScale = .5f
    private var maxScale = 10f
    private var scale = 1f
    var doubleTapTimeout = true
    /**
     * Copies the current margins and scaled size into the target's FrameLayout.LayoutParams and
     * reassigns them, so the target is laid out again; the target must already sit in a
     * FrameLayout.
     */
    private fun updateTargetLayout() {
        targetView.run {
            val params = layoutParams as FrameLayout.LayoutParams
            params.leftMargin = marginLeft.toInt()
            params.topMargin = marginTop.toInt()
            params.width = getScaledWidth().toInt()
            params.height = getScaledHeight().toInt()
            layoutParams = params
        }
    }

    private fun resetTouchState() {
        pointerUpX = 0
        pointerUpY = 0
        moved = false
    }

    private fun resetPinchDistance() {
        lastPinchDistance = 0
    }

    /**
     * On an axis where the scaled content is smaller than this layout, the content must lie wholly
     * inside it; where it is equal or larger, it must cover the layout with no gap. Example: with
     * a layout 1000 wide and content 1500 wide, marginLeft is held in -500..0.
     */
    private fun clampToBounds() {
        if (measuredWidth > getScaledWidth()) {
            if (marginLeft < 0) {
                marginLeft = 0f
            }
            if (marginLeft + getScaledWidth() > measuredWidth) {
                marginLeft = measuredWidth - getScaledWidth()
            }
        }
        if (measuredHeight > getScaledHeight()) {
            if (marginTop < 0) {
                marginTop = 0f
            }
            if (marginTop + getScaledHeight() > measuredHeight) {
                marginTop = measuredHeight - getScaledHeight()
            }
        }
        if (measuredWidth <= getScaledWidth()) {
            if (marginLeft > 0) {
                marginLeft = 0f
            }
            if (marginLeft + getScaledWidth() < measuredWidth) {
                marginLeft = measuredWidth - getScaledWidth()
            }
        }
        if (measuredHeight <= getScaledHeight()) {
            if (marginTop > 0) {
                marginTop = 0f
            }
            if (marginTop + getScaledHeight() < measuredHeight) {
                marginTop = measuredHeight - getScaledHeight()
            }
        }
    }

    private fun getScaledHeight(): Float {
        return contentHeight * scale
    }

    private fun getScaledWidth(): Float {
        return contentWidth * scale
    }

    /**
     * Does nothing until a target exists and touch is enabled, so a target set before touch is
     * enabled stays unfitted until refit runs again.
     */
    private fun refit() {
        if (!hasTarget) {
            return
        }

        if (!touchEnabled) {
            return
        }
        fitContent()
    }

    /**
     * Picks the largest scale that keeps both sides inside the layout, then centres the result.
     * Example: layout 1000x800 and content 500x500 give scale min(2, 1.6) = 1.6, size 800x800,
     * marginLeft 100 and marginTop 0.
     */
    private fun fitContent() {
        scale = min(measuredWidth.toFloat() / contentWidth, measuredHeight.toFloat() / contentHeight)
        fitScale = scale
        marginLeft = (measuredWidth - getScaledWidth()) / 2
        marginTop = (measuredHeight - getScaledHeight()) / 2
        updateTargetLayout()
    }

    /**
     * Switches between the fit scale and twice that scale, capped at maxScale, then recentres and
     * clamps. The float comparison is exact, so after any pinch away from fit a double tap returns
     * to fit. Example: a fit scale of 1.6 zooms to 3.2.
     */
    private fun toggleZoom() {
        scale = if (scale == fitScale) min(fitScale * 2, maxScale) else fitScale
        updateTargetLayout()
        marginLeft = (measuredWidth - getScaledWidth()) / 2
        marginTop = (measuredHeight - getScaledHeight()) / 2
        clampToBounds()
    }

    /**
     * Must run before any touch handling, since targetView is lateinit and hasTarget guards every
     * use of it.
     */
    fun setTargetView(view: View, width: Int, height: Int) {
        contentWidth = width
        contentHeight = height
        targetView = view
        hasTarget = true
        refit()
    }

    /**
     * Returns false and consumes nothing until a target is set and touch is enabled.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!hasTarget) {
            return false
        }

        if (!touchEnabled) {
            return false
        }
        var consumed = true
        val pointers = ev.pointerCount
        var x = ev.rawX.toInt()
        var y = ev.rawY.toInt()
        if (lastRawX == 0 && lastRawY == 0) {
            lastRawX = x
            lastRawY = y
        }
        // once a pointer has lifted, keep the position anchored where it lifted
        if (pointerUpX != 0 || pointerUpY != 0) {
            // Example: x 300 and pointerUpX 120 give 300 - 180 = 120.
            x -= x - pointerUpX
            y -= y - pointerUpY
        }
        when (ev.action) {
            // A first tap arms the double-tap wait and schedules a 500 ms timer task; a second
            // ACTION_DOWN while still waiting cancels that timer and toggles zoom.
            MotionEvent.ACTION_DOWN -> {
                resetTouchState()
                tapTimer?.cancel()
                tapTimer = null
                if (!waitingDoubleTap) {
                    waitingDoubleTap = true
                    tapTimer = Timer().apply { schedule(TouchableLayoutTimerTask(this@TouchableLayout), 500) }
                } else {
                    waitingDoubleTap = false
                    toggleZoom()
                }
            }
            MotionEvent.ACTION_UP -> {
                resetTouchState()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointerUpX = x
                pointerUpY = y
            }
            MotionEvent.ACTION_MOVE -> run {
                when (pointers) {
                    2 -> {
                        moved = true
                        val p1 = PointF(ev.getX(0), ev.getY(0))
                        val p2 = PointF(ev.getX(1), ev.getY(1))
                        val currentPinchDistance = distance(p1, p2).toInt()
                        val fulcrum = midpoint(p1, p2)
                        if (lastPinchDistance == 0) {
                            lastPinchDistance = currentPinchDistance
                        }
                        val lastWidth = getScaledWidth()
                        val lastHeight = getScaledHeight()
                        // Fingers' midpoint as a fraction of the content; shifting the margin by
                        // the size growth times this fraction keeps that content point under the
                        // fingers. Example: marginLeft 0, width 1000 and midpoint 250 give 0.25;
                        // growing to 1200 moves marginLeft to -50, which puts the point at -50 +
                        // 300 = 250.
                        val fulcrumRatioX = (fulcrum.x - marginLeft) / lastWidth
                        val fulcrumRatioY = (fulcrum.y - marginTop) / lastHeight
                        scale += (currentPinchDistance - lastPinchDistance) / zoomSensitivity
                        lastPinchDistance = currentPinchDistance
                        scale = if (scale < minScale) minScale else if (scale > maxScale) maxScale else scale
                        marginLeft -= (getScaledWidth() - lastWidth) * fulcrumRatioX
                        marginTop -= (getScaledHeight() - lastHeight) * fulcrumRatioY
                        clampToBounds()
                    }
                    1 -> {
                        // Pans by the raw movement since the previous event and clears the pinch
                        // baseline, so a later pinch starts fresh.
                        marginLeft += x - lastRawX
                        marginTop += (y - lastRawY).toFloat()
                        if (abs(x - lastRawX) > 1 || abs(y - lastRawY) > 1) {
                            moved = true
                        }
                        resetPinchDistance()
                        clampToBounds()
                    }
                    else -> {
                        resetPinchDistance()
                        consumed = false
                    }
                }
            }
            else -> {
                consumed = false
            }
        }
        // Stored after the anchoring above; the layout is rewritten on every event that passes the
        // guards, whether or not it was handled.
        lastRawX = x
        lastRawY = y
        updateTargetLayout()
        return consumed
    }


companion object {
    @JvmStatic val TouchableLayout.isMoved: Boolean
        get() = moved
    @JvmStatic fun TouchableLayout.refit() {
        // A member function wins over an extension, so this calls the private refit rather than
        // recursing.
        refit()
    }
    @JvmStatic fun TouchableLayout.setWaitingDoubleTap(waiting: Boolean) {
        waitingDoubleTap = waiting
    }
    @JvmStatic fun TouchableLayout.setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }
}
}
