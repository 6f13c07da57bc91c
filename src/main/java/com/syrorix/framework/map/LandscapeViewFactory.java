/*
 * Builds the landscape video layout from the container's own context; VideoContainerView wraps it
 * in a lazy so the layout is created on first access.
 */
package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.video.VideoLandscapeLayout;

final class LandscapeViewFactory extends kotlin.jvm.internal.Lambda<VideoLandscapeLayout>
        implements kotlin.jvm.functions.Function0<VideoLandscapeLayout> {
    final VideoContainerView container;

    LandscapeViewFactory(VideoContainerView videoContainerView) {
        super(0);
        this.container = videoContainerView;
    }

    @Override
    public final VideoLandscapeLayout invoke() {
        Context context = this.container.getContext();
        // Throws if the container returns a null context.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return new VideoLandscapeLayout(context);
    }
}
