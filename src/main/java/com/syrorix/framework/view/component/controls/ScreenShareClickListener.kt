/*
 * Toggles screen sharing on the panel's service when clicked, passing the panel's context as the
 * activity.
 */
package com.syrorix.framework.view.component.controls

import android.app.Activity
import android.view.View

internal class ScreenShareClickListener(private val host: ControlsPanel): View.OnClickListener {

    override fun onClick(view: View) {
        // Nothing happens without a service; a context that is not an Activity throws.
        host.service?.apply(
            block = {
                val activity = host.context as Activity
                this.toggleSharing(activity)
            }
        )
    }

}
