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

    final float widthRatio;

    final float heightRatio;

    ViewHeightAdjuster(View view, float widthRatio, float heightRatio) {
        super(0);
        this.view = view;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public Unit invoke() {
        adjustHeight();
        return Unit.INSTANCE;
    }

    public final void adjustHeight() {
        // Example: widthRatio 16, heightRatio 9 and measured width 320 give 320/16*9 = 180 px, truncated to
        // int. A zero width before layout gives height 0.
        float ratio = view.getMeasuredWidth() / widthRatio;
        float newHeight = heightRatio * ratio;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) newHeight;
        view.setLayoutParams(layoutParams);
    }
}
