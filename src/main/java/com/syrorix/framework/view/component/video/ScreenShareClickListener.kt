/*
 * On click, asks the call view's service, if there is one, to toggle sharing, passing the view's
 * context cast to Activity.
 */
package com.syrorix.framework.view.component.video

import android.app.Activity
import android.view.View

internal class ScreenShareClickListener(private val view: CallLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.service?.toggleSharing(view.context as Activity)
    }
}
