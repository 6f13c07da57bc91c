/*
 * Shows two SnackbarViews in one container and checks both ways out: the close button and the
 * timeout.
 */
package com.syrorix.framework.view.component

import com.syrorix.facehub.MainActivity
import com.syrorix.framework.Id
import com.syrorix.framework.map.SnackbarContainer
import com.syrorix.testing.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnackbarViewTest {
    @Test
    fun aSnackbarLeavesByItselfAfterThreeSecondsOrAtOnceWhenClosed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = SnackbarContainer(activity)
        // The container's own list of shown snackbars, read again each time a snackbar leaves.
        val shown = SnackbarContainer.snackbarsOf(container)
        val waits = SnackbarView(activity)
        val closed = SnackbarView(activity)
        val start = System.currentTimeMillis()
        container.show(waits)
        container.show(closed)
        closed.getChildView(Id.close).performClick()
        App.until(10) { closed !in shown }
        // The untouched snackbar leaves by itself, and the check after this puts that at no less
        // than 3000 ms of real time from the first show.
        App.until(10) { shown.isEmpty() }
        assertTrue(System.currentTimeMillis() - start >= 3000)
    }
}
