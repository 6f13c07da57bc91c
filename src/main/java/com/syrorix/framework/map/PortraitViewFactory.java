/*
 * Builds the portrait video call layout from the container's own context; VideoContainerView wraps
 * it in a lazy so it is created on first access.
 */
package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.video.VideoCallLayout;

final class PortraitViewFactory extends kotlin.jvm.internal.Lambda<VideoCallLayout>
        implements kotlin.jvm.functions.Function0<VideoCallLayout> {
    final VideoContainerView container;

    PortraitViewFactory(VideoContainerView videoContainerView) {
        super(0);
        this.container = videoContainerView;
    }

    @Override
    public final VideoCallLayout invoke() {
        Context context = this.container.getContext();
        // Throws if the container returns a null context.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
        return new VideoCallLayout(context);
    }
}
