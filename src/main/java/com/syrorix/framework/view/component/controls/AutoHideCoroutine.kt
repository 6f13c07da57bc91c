package com.syrorix.framework.view.component.controls

/**
 * Hides the controls through the view manager of the receiving task.
 */
private suspend fun PollingTimerTask.AutoHideCoroutine() {
    this.viewManager.hideControls()
}
