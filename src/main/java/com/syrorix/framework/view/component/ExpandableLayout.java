/*
 * Abstract FrameLayout base for views that can switch between an expanded and a normal form.
 * Subclasses implement setExpanded, and callers can tag each instance through setIndex. Every
 * constructor first runs the matching FrameLayout constructor and then rejects a null context
 * through Kotlin's parameter check.
 */
package com.syrorix.framework.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ExpandableLayout extends FrameLayout {

    public static final Companion Companion = new Companion(null);

    // Index of this layout; -1 until set.
    private int index = -1;

    /**
     * Subclasses decide what expanding changes; LocalVideoView, for one, swaps its switch-screen
     * glyph and re-sizes its overlays.
     */
    public abstract void setExpanded(boolean expanded);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ExpandableLayout(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
