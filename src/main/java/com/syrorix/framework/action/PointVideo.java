/*
 * Holds a point in video coordinates together with the width and height of the frame it was
 * measured in, so it can be rescaled onto any view size. The companion supplies a sentinel at
 * (-100,-100) sized 100 by 100 and tests whether a point is that sentinel; the static isDefault
 * passes straight through to it.
 */
package com.syrorix.framework.action;

import android.graphics.Point;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PointVideo {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    public static final Companion Companion = new Companion(null);

    // Kotlin sees Companion as the nested class, not this field, so it calls this static.
    public static final boolean isDefault(PointVideo e) {
        return Companion.isDefault(e);
    }

    public PointVideo(int x, int y, int width, int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    // Scales the point from the video's coordinate space to the given view size.
    public final Point toPoint(Point viewSize) {
        Intrinsics.checkNotNullParameter(viewSize, "viewSize");
        // Each axis is divided in float and then truncated toward zero: x=50 in a 100-wide frame
        // on a 1080-wide view gives 540, and x=1 in a 3-wide frame on a 100-wide view gives 33.
        // The sentinel maps to (-viewSize.x, -viewSize.y).
        return new Point((int) ((float) this.x / (float) this.width * (float) viewSize.x), (int) ((float) this.y / (float) this.height * (float) viewSize.y));
    }

    @Override
    public String toString() {
        return "PointVideo(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public int hashCode() {
        return ((Integer.hashCode(this.x) * 31 + Integer.hashCode(this.y)) * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PointVideo) {
                PointVideo that = (PointVideo) other;
                if (this.x == that.x && this.y == that.y && this.width == that.width && this.height == that.height) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        public final PointVideo defaultRect() {
            return new PointVideo(-100, -100, 100, 100);
        }

        public final boolean isDefault(PointVideo e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Only x and y are compared, so a point at (-100,-100) with any width and height
            // counts as the sentinel.
            return e.getX() == this.defaultRect().getX() && e.getY() == this.defaultRect().getY();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
