/*
 * run delegates to the whiteboard view's centerBoard.
 */
package com.syrorix.framework.map

private class WhiteBoardInit(private val view: WhiteboardView) {
    fun run() = view.centerBoard()
}
