package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.o2o.PortraitVideoView;

final class PortraitViewFactory extends d.g.b.k<PortraitVideoView>
        implements d.g.a.a_2<PortraitVideoView> {
    final VideoContainerView container;

    PortraitViewFactory(VideoContainerView videoContainerView) {
        super(0);
        this.container = videoContainerView;
    }

    /**
     * Supplies the portrait video layout, built with the container's own context.
     */
    @Override
    public final PortraitVideoView c() {
        Context context = this.container.getContext();
        d.g.b.j.a(context, "context");
        return new PortraitVideoView(context);
    }
}
