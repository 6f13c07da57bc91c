/*
 * Adds the whiteboard's imageView to its board frame; Android throws if that view already has a
 * parent.
 */
package com.syrorix.framework.map

import android.widget.FrameLayout
import com.syrorix.framework.Id

class WhiteBoardForceUpdateJob(private val whiteBoard: WhiteboardView) {
    fun run() {
        whiteBoard.findViewById<FrameLayout>(Id.board).addView(whiteBoard.imageView)
    }
}
