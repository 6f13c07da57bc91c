/*
 * Dismisses the timer task's snackbar as soon as it is invoked as a suspend lambda, and ignores
 * the CoroutineScope argument.
 */
package com.syrorix.framework.view.component

import kotlinx.coroutines.CoroutineScope

internal class SnackbarDismissCoroutine(private val task: SnackbarTimerTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    fun run() {
        task.snackbar.dismiss()
    }
}
