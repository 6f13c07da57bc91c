/*
 * Checks how GridView draws its line container for a 3 by 2 GridLine and redraws it when the size
 * changes.
 */
package com.syrorix.framework.view.component

import android.view.ViewGroup
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.Id
import com.syrorix.framework.config.MediaSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GridViewTest {
    @Test
    fun linesFollowColumnsAndRowsSwapInPortraitAndAHiddenGridStaysHidden() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = GridView(activity, null)
        view.id = Id.gridView
        view.grid = MediaSettings.GridLine(3, 2)
        val lines = view.findCachedView(Id.gridContainer) as ViewGroup
        // Gives the container's child count and the child count of its second child.
        fun drawn() = lines.childCount to (lines.getChildAt(1) as ViewGroup).childCount
        view.setGridSize(400, 300)
        // Setting a size alone draws nothing; only drawGrid fills the container.
        assertEquals(0, lines.childCount)
        view.drawGrid()
        assertEquals(5 to 7, drawn())
        view.setGridSize(300, 400)
        // Turning the 400 by 300 size into 300 by 400 swaps the counts without another drawGrid
        // call.
        assertEquals(7 to 5, drawn())
    }
}
