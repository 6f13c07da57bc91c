/*
 * Checks that a DrawPath segment survives a JSON round trip and is rescaled to the shared board
 * that reads it.
 */
package com.syrorix.framework.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawPathTest {
    private val board = DrawPath.Canvas.instance.size

    @After
    fun clearBoard() = board.set(0f, 0f)

    @Test
    fun aSegmentRoundTripsAndScalesToTheReceiversBoard() {
        board.set(200f, 100f)
        val path = DrawPath()
        path.setPoint(10f, 20f, 100, 100)
        assertEquals(path.start, path.end)
        path.setPoint(50f, 50f, 100, 100)
        val json = path.toJson()
        val same = DrawPath.fromJson(json)
        // The points were set on a 100 by 100 view, so on the 200 by 100 board 10,20 reads back as
        // 20,20 and 50,50 as 100,50.
        assertEquals(listOf(20f, 20f, 100f, 50f), listOf(same.start.x, same.start.y, same.end.x, same.end.y))
        assertEquals(path.color, same.color)
        board.set(400f, 50f)
        val scaled = DrawPath.fromJson(json)
        // The same JSON on a 400 by 50 board turns 20,20 into 40,10 and 100,50 into 200,25.
        assertEquals(listOf(40f, 10f, 200f, 25f), listOf(scaled.start.x, scaled.start.y, scaled.end.x, scaled.end.y))
    }
}
