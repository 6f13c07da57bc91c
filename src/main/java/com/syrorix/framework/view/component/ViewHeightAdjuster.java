package com.syrorix.framework.view.component;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the view's height from its measured width, keeping the given
 * width-to-height ratio.
 */
final class ViewHeightAdjuster extends Lambda<Unit> implements Function0<Unit> {
    final View view;

    final float scale;

    final float height;

    ViewHeightAdjuster(View view, float scale, float height) {
        super(0);
        this.view = view;
        this.scale = scale;
        this.height = height;
    }

    @Override
    public Unit invoke() {
        adjustHeight();
        return Unit.INSTANCE;
    }

    public final void adjustHeight() {
        // Example: scale 16, height 9 and measured width 320 give 320/16*9 = 180 px, truncated to
        // int. A zero width before layout gives height 0.
        float ratio = view.getMeasuredWidth() / scale;
        float newHeight = height * ratio;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) newHeight;
        view.setLayoutParams(layoutParams);
    }
}
