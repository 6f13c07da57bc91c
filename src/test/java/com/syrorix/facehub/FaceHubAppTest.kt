/*
 * Checks, under Robolectric, two things about the application. Its foreground flag must follow
 * whether any activity is resumed, and the framework's hand-kept id constants must equal the ids R
 * generates. The first test moves two activities through setup and pause and reads isForeground
 * after each step; the second compares each constant with its R counterpart.
 */
package com.syrorix.facehub

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.syrorix.framework.DrawableIds
import com.syrorix.framework.FaceHubIcons
import com.syrorix.framework.Id
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceHubAppTest {

    @Test
    fun foregroundFollowsResumedActivities() {
        // The cast fails if the running application is not a FaceHubApp.
        val app = RuntimeEnvironment.getApplication() as FaceHubApp
        assertFalse(app.isForeground)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(app.isForeground)
        // the old screen pauses before the new one resumes: still counted while one is resumed
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause()
        assertTrue(app.isForeground)
        second.pause()
        assertFalse(app.isForeground)
    }

    @Test
    fun generatedIdsKeepTheNumbersTheCodeHolds() {
        // Each pair puts the hand-kept constant first and the id R generates for the same resource
        // second.
        assertEquals(ViewIds.ticket, R.id.ticket)
        assertEquals(Id.localVideoView, com.syrorix.framework.R.id.localVideoView)
        assertEquals(FaceHubIcons.facehubicons, R.font.facehubicons)
        assertEquals(DrawableIds.grid_border, R.drawable.grid_border)
        assertEquals(DrawableIds.icon_gray, R.drawable.icon_gray)
    }
}
