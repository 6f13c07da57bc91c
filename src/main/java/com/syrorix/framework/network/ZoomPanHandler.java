/*
 * Computes pinch-zoom and drag-pan state for a view from raw touch events. Callers pass each
 * MotionEvent to onTouchEvent, then read back the scaled size and the translation to apply. Moving
 * one finger pans by the change in raw screen position, and moving two fingers changes the scale
 * in proportion to the change in their spread. When double tap is enabled, a second press within
 * 500 ms toggles between scale 1 and the initial scale. After each pan or zoom step, the
 * translation is clamped against the display size that init reads, so init must run before touches
 * are handled.
 */
package com.syrorix.framework.network;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Date;

public final class ZoomPanHandler {

    /**
     * Pixels of change in finger spread per 1.0 of scale, so a spread that grows by 30 px adds
     * 0.2.
     */
    private float zoomSensitivity = 150f;

    /**
     * Lower clamp applied to scale after each pinch step.
     */
    private float minScale = 1;

    /**
     * Upper clamp applied to scale after each pinch step; it can be changed through setMaxScale.
     */
    private float maxScale = 5f;

    /**
     * Current zoom factor that multiplies viewWidth and viewHeight.
     */
    private float scale = 1;

    /**
     * When false, onTouchEvent returns false at once without touching any state.
     */
    private boolean enabled = true;

    /**
     * Display size in pixels read by init, with x as width and y as height; it is 0 by 0 until
     * init runs.
     */
    private Point bounds = new Point(0, 0);

    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, compared against the next press to detect a
     * double tap.
     */
    private long lastTapTime;

    /**
     * Off by default, so double taps do nothing until setDoubleTapEnabled(true) is called.
     */
    private boolean doubleTapEnabled;

    /**
     * The scale a double tap switches to from scale 1.
     */
    private float initialScale = 1f;

    /**
     * Raw screen position of the previous event. A value of 0,0 means there is none yet, so the
     * first event adopts its own position and pans by nothing.
     */
    private int lastRawX;

    private int lastRawY;

    /**
     * Raw position recorded at ACTION_POINTER_UP. While it is non-zero, it replaces the raw
     * position of later events until the next down or up.
     */
    private int offsetX;

    private int offsetY;

    /**
     * Finger spread at the previous pinch step in pixels; 0 means a pinch is just starting.
     */
    private int lastPointerDistance;

    /**
     * Left and top offset of the scaled content in display pixels, as read by the getters.
     */
    private float translationX;

    private float translationY;

    /**
     * Unscaled content size taken from init.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Euclidean distance between the two points, so (0,0) and (30,40) give 50.
     */
    private final float distance(PointF first, PointF second) {
        double dx = (double) (second.x - first.x);
        double dxSquared = dx * dx;
        double dySquared = (double) ((second.y - first.y) * (second.y - first.y));
        return (float) Math.sqrt(dxSquared + dySquared);
    }

    /**
     * Each coordinate sum is truncated to an int before integer halving, so sums of 3.6 become 3
     * and then 1.
     */
    private final Point midpoint(PointF first, PointF second) {
        return new Point(((int) (second.x + first.x)) / 2, ((int) (second.y + first.y)) / 2);
    }

    /**
     * Content height at the current scale, so 400 px at scale 2 gives 800.
     */
    public final float getScaledHeight() {
        return this.scale * ((float) this.viewHeight);
    }

    public final float getScaledWidth() {
        return this.scale * ((float) this.viewWidth);
    }

    /**
     * Centers the scaled content on the display. Content larger than the display gets a negative
     * offset, so a bounds of 1080 and a scaled width of 2160 give -540.
     */
    private final void centerContent() {
        this.translationX = (((float) this.bounds.x) - getScaledWidth()) / ((float) 2);
        this.translationY = (((float) this.bounds.y) - getScaledHeight()) / ((float) 2);
    }

    private final void resetOffsets() {
        this.offsetX = 0;
        this.offsetY = 0;
    }

    private final void resetPointerDistance() {
        this.lastPointerDistance = 0;
    }

    // Keeps the scaled content inside the display bounds, or covering them when it is larger.
    private final void clampTranslation() {
        // Content smaller than the display stays fully inside it. For example, a scaled width of
        // 540 on a 1080 display keeps translationX between 0 and 540.
        if (this.bounds.x > getScaledWidth()) {
            if (this.translationX < 0.0f) {
                this.translationX = 0.0f;
            }
            if (this.translationX + getScaledWidth() > ((float) this.bounds.x)) {
                this.translationX = ((float) this.bounds.x) - getScaledWidth();
            }
        }
        if (this.bounds.y > getScaledHeight()) {
            if (this.translationY < 0.0f) {
                this.translationY = 0.0f;
            }
            if (this.translationY + getScaledHeight() > ((float) this.bounds.y)) {
                this.translationY = ((float) this.bounds.y) - getScaledHeight();
            }
        }
        // Content at least as large as the display must cover it. For example, a scaled width of
        // 2160 on a 1080 display keeps translationX between -1080 and 0.
        if (((float) this.bounds.x) <= getScaledWidth()) {
            if (this.translationX > 0.0f) {
                this.translationX = 0.0f;
            }
            if (this.translationX + getScaledWidth() < ((float) this.bounds.x)) {
                this.translationX = ((float) this.bounds.x) - getScaledWidth();
            }
        }
        if (((float) this.bounds.y) <= getScaledHeight()) {
            if (this.translationY > 0.0f) {
                this.translationY = 0.0f;
            }
            if (this.translationY + getScaledHeight() < ((float) this.bounds.y)) {
                this.translationY = ((float) this.bounds.y) - getScaledHeight();
            }
        }
    }

    /**
     * At scale 1, this zooms to initialScale only when the view width is within 5 px of the
     * display width. From any other scale, it returns to 1. Centering runs in every case, even
     * when the scale stays the same.
     */
    private final void handleDoubleTap() {
        if (this.scale == 1.0f) {
            if (Math.abs(this.viewWidth - this.bounds.x) < 5) {
                this.scale = this.initialScale;
            }
        } else {
            this.scale = 1.0f;
        }
        centerContent();
    }

    public final float getTranslationX() {
        return this.translationX;
    }

    public final float getTranslationY() {
        return this.translationY;
    }

    public final void setDoubleTapEnabled(boolean enabled) {
        this.doubleTapEnabled = enabled;
    }

    public final void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Sets the starting translation to x and y, resets scale to 1, and reads the display size that
     * centering and clamping depend on.
     */
    public final void init(Context context, int x, int y, int width, int height, float initialScale) {
        this.translationX = (float) x;
        this.translationY = (float) y;
        this.viewWidth = width;
        this.viewHeight = height;
        this.bounds = DeviceInfo.Companion.getDisplaySize(context);
        this.scale = 1.0f;
        this.initialScale = initialScale;
    }

    // Bit 5 of the mask selects the default initial scale.
    public static void init$default(ZoomPanHandler handler, Context context, int x, int y, int width, int height, float initialScale, int mask, Object marker) {
        // Only the bit with value 32 is checked, and every other argument is passed through
        // unchanged.
        if ((mask & 32) != 0) {
            initialScale = 0.0f;
        }
        handler.init(context, x, y, width, height, initialScale);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns true for down, up, pointer-up and one- or two-finger moves. It returns false for
     * other actions, for moves with three or more pointers, and whenever handling is disabled.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        int pointerCount = motionEvent.getPointerCount();
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        // With no previous position recorded, the current one counts as the previous one, so the
        // first move pans by zero.
        if (this.lastRawX == 0 && this.lastRawY == 0) {
            this.lastRawX = rawX;
            this.lastRawY = rawY;
        }
        // After a pointer went up, the position recorded then is used instead of the raw one.
        if (this.offsetX != 0 || this.offsetY != 0) {
            // The subtraction leaves rawX equal to offsetX, so until the next down or up, a
            // one-finger move pans by nothing.
            rawX -= rawX - this.offsetX;
            rawY -= rawY - this.offsetY;
        }
        boolean handled = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetOffsets();
                // A press less than 500 ms after the previous one counts as a double tap. The time
                // is recorded on every press, so a third quick press toggles the scale again.
                if (new Date().getTime() - this.lastTapTime < 500 && this.doubleTapEnabled) {
                    handleDoubleTap();
                }
                this.lastTapTime = new Date().getTime();
                break;
            case MotionEvent.ACTION_UP:
                resetOffsets();
                // The next pinch measures from its own start.
                resetPointerDistance();
                break;
            case MotionEvent.ACTION_MOVE:
                switch (pointerCount) {
                    case 1:
                        // Pans by the raw screen movement since the previous event, so moving from
                        // x 100 to 130 adds 30 to translationX before clamping.
                        this.translationX += (float) (rawX - this.lastRawX);
                        this.translationY += (float) (rawY - this.lastRawY);
                        // A one-finger move ends any pinch, so a later second finger measures its
                        // spread from scratch.
                        resetPointerDistance();
                        clampTranslation();
                        break;
                    case 2:
                        PointF firstPointer = new PointF(motionEvent.getX(0), motionEvent.getY(0));
                        PointF secondPointer = new PointF(motionEvent.getX(1), motionEvent.getY(1));
                        int distance = (int) distance(firstPointer, secondPointer);
                        Point midpoint = midpoint(firstPointer, secondPointer);
                        // The first pinch step adopts the current spread, so it changes the scale
                        // by zero.
                        if (this.lastPointerDistance == 0) {
                            this.lastPointerDistance = distance;
                        }
                        float spreadChange = (float) (distance - this.lastPointerDistance);
                        // For example, a spread growing from 200 to 230 px gives 30 / 150 = 0.2
                        // added to the scale.
                        float scaleChange = spreadChange / this.zoomSensitivity;
                        float scaledWidth = getScaledWidth();
                        float scaledHeight = getScaledHeight();
                        // The midpoint's position as a fraction of the content, taken before the
                        // scale changes. For example, a midpoint of 540 with translation 0 and a
                        // scaled width of 1080 gives 0.5.
                        float relativeX = (((float) midpoint.x) - this.translationX) / scaledWidth;
                        float relativeY = (((float) midpoint.y) - this.translationY) / scaledHeight;
                        this.scale += scaleChange;
                        this.lastPointerDistance = distance;
                        if (this.scale < this.minScale) {
                            this.scale = this.minScale;
                        } else if (this.scale > this.maxScale) {
                            this.scale = this.maxScale;
                        }
                        // Keep the point between the fingers in place while scaling.
                        this.translationX -= relativeX * (getScaledWidth() - scaledWidth);
                        // Continuing that example, a width growing from 1080 to 1296 moves
                        // translationX left by 108, keeping the same content under the midpoint.
                        this.translationY -= relativeY * (getScaledHeight() - scaledHeight);
                        clampTranslation();
                        break;
                    default:
                        // Three or more pointers reset the pinch and report the move as not
                        // handled.
                        resetPointerDistance();
                        handled = false;
                        break;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Recording a non-zero position here turns on the raw-position replacement at the
                // top of the method.
                this.offsetX = rawX;
                this.offsetY = rawY;
                break;
            default:
                handled = false;
                break;
        }
        // The position is stored for every event that reaches this point, handled or not, so the
        // next move measures from here.
        this.lastRawX = rawX;
        this.lastRawY = rawY;
        return handled;
    }
}
