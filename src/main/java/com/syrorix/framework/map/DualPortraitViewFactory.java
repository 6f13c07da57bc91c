/*
 * A Kotlin zero-argument function that builds a new portrait call view from the dual video view's
 * context, producing a fresh instance on each call.
 */
package com.syrorix.framework.map;

import android.content.Context;

import com.syrorix.framework.view.component.controls.PortraitCallView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DualPortraitViewFactory extends Lambda<PortraitCallView> implements Function0<PortraitCallView> {
    final DualVideoView container;

    DualPortraitViewFactory(DualVideoView dualVideoView) {
        // Arity 0 matches the Function0 interface this lambda implements.
        super(0);
        this.container = dualVideoView;
    }

    @Override
    public final PortraitCallView invoke() {
        Context context = this.container.getContext();
        return new PortraitCallView(context);
    }
}
