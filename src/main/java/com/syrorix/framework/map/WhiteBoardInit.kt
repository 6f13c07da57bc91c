package com.syrorix.framework.map

private class WhiteBoardInit(private val view: WhiteBoardView) {
    /**
     * Returns whatever centerBoard returns.
     */
    fun invokeSuspend() = view.centerBoard()
}
