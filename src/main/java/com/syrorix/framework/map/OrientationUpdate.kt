package com.syrorix.framework.map

import android.content.res.Configuration
import kotlinx.coroutines.CoroutineScope

/**
 * Only the orientation field is forwarded; other configuration changes are ignored here.
 */
internal fun DualVideoView.orientationUpdate(newConfig: Configuration) =
    DualVideoView.applyOrientationOf(this, newConfig.orientation)

/**
 * The coroutine DualVideoView launches on the main dispatcher for a configuration change.
 */
class OrientationUpdate(private val newConfig: Configuration, private val view: DualVideoView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.orientationUpdate(newConfig)
}
