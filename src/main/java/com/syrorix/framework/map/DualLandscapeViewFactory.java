/*
 * A Kotlin zero-argument function that builds a new landscape video layout from the dual video
 * view's context, producing a fresh instance on each call.
 */
package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.controls.LandscapeVideoLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DualLandscapeViewFactory extends Lambda<LandscapeVideoLayout> implements Function0<LandscapeVideoLayout> {
    final DualVideoView container;

    DualLandscapeViewFactory(DualVideoView dualVideoView) {
        // Arity 0 matches the Function0 interface this lambda implements.
        super(0);
        this.container = dualVideoView;
    }

    @Override
    public final LandscapeVideoLayout invoke() {
        Context context = this.container.getContext();
        return new LandscapeVideoLayout(context);
    }
}
