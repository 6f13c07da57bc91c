package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.o2o.LandscapeVideoView;

final class LandscapeViewFactory extends d.g.b.k<LandscapeVideoView>
        implements d.g.a.a_2<LandscapeVideoView> {
    final VideoContainerView container;

    LandscapeViewFactory(VideoContainerView videoContainerView) {
        super(0);
        this.container = videoContainerView;
    }

    /**
     * Supplies the landscape video layout, built with the container's own context.
     */
    @Override
    public final LandscapeVideoView c() {
        Context context = this.container.getContext();
        d.g.b.j.a(context, "context");
        return new LandscapeVideoView(context);
    }
}
