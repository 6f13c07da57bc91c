/*
 * TextView used as an icon button. Its glyphs come from an icon font that is applied each time the
 * view attaches to a window, and a touch listener built with 200 is installed during construction.
 * The helpers take resource ids, not raw values: text, text colour and background are each
 * resolved through the view's own context.
 */
package com.syrorix.framework.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrorix.framework.FaceHubIcons;

import kotlin.jvm.internal.Intrinsics;

public final class IconButtonView extends TextView {

    private void attachTouchListener() {
        this.setOnTouchListener(new AlphaTouchListener(200L));
    }

    // Every constructor sets the touch listener, before a caller can set its own.
    {
        this.attachTouchListener();
    }

    /**
     * Resolves the id against the view's current resources; an id with no string behind it makes
     * getString throw Resources.NotFoundException.
     */
    public final void setTextResource(int id) {
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Resources resources = context.getResources();
        this.setText(resources.getString(id));
    }

    /**
     * Sets the text first and then the colour; color is a colour resource id resolved by
     * setTextColorResource, not an ARGB value.
     */
    public final void setTextAndColor(int resID, int color) {
        this.setTextResource(resID);
        this.setTextColorResource(color);
    }

    public final void setIconBackground(int id) {
        this.setBackground(android.support.v4.content.ContextCompat.getDrawable(this.getContext(), id));
    }

    public final void setTextColorResource(int color) {
        this.setTextColor(android.support.v4.content.ContextCompat.getColor(this.getContext(), color));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The font is applied on every attach. The touch listener is set by the constructors, so a
        // listener set later (the whiteboard's arrows) stays.
        this.setTypeface(ResourcesCompat.getFont(this.getContext(), FaceHubIcons.facehubicons));
    }

    public IconButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IconButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButtonView(Context context) {
        super(context);
    }
}
