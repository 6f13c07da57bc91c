package com.syrorix.framework.view.component

internal class PopupDismissCoroutine(private val task: SnackbarTimerTask) {
    fun run() {
        // Dismisses the task's snackbar at once, with no delay or check.
        task.snackbar.dismiss()
    }
}
