package com.syrorix.framework.view.component.video

import com.syrorix.framework.Id
import com.syrorix.framework.animation.show
import com.syrorix.framework.view.component.RemoteVideoView

internal class ReadyLocalVideoCoroutine(private val view: CallLayout) {
    fun run() {
        // The renderer is shown only if present; the cast expects a RemoteVideoView.
        view.findCachedView(Id.remoteVideoView).let { v ->
            (v as RemoteVideoView).remoteVideoRenderer?.let {
                it.show()
            }
        }
    }
}
