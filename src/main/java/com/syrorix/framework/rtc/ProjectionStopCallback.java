/*
 * Registers for MediaProjection stop events, but onStop does nothing, so a stopped projection
 * triggers no action here.
 */
package com.syrorix.framework.rtc;

import android.media.projection.MediaProjection;

public final class ProjectionStopCallback extends MediaProjection.Callback {

    ProjectionStopCallback() {
    }

    @Override
    public void onStop() {
    }
}
