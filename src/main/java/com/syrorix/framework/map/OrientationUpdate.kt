package com.syrorix.framework.map

import android.content.res.Configuration

/**
 * Only the orientation field is forwarded; other configuration changes are ignored here.
 */
internal fun DualVideoView.orientationUpdate(newConfig: Configuration) =
    applyOrientation(newConfig.orientation)
