package com.syrorix.framework.view.component

internal class PopupShowCoroutine(private val view: PointerTimerTask) {
    fun run() {
        // run hides every popup of the task's view and shows nothing.
        view.view.hideAllPopups()
    }
}
