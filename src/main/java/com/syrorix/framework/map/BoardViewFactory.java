package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.controls.LandscapeVideoLayout;

import d.g.a.Function0;
import d.g.b.Lambda;

/**
 * Each call to c builds a new LandscapeVideoLayout from the container's context; nothing is
 * cached.
 */
final class BoardViewFactory extends Lambda<LandscapeVideoLayout> implements Function0<LandscapeVideoLayout> {
    final DualVideoView container;

    BoardViewFactory(DualVideoView dualVideoView) {
        super(0);
        this.container = dualVideoView;
    }

    @Override
    public final LandscapeVideoLayout c() {
        Context context = this.container.getContext();
        return new LandscapeVideoLayout(context);
    }
}
