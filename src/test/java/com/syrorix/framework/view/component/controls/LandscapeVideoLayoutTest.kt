/*
 * Lays out four views in a 1200 by 600 LandscapeVideoLayout and checks that the three beside the
 * big one land within the right half.
 */
package com.syrorix.framework.view.component.controls

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.syrorix.facehub.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LandscapeVideoLayoutTest {
    /** In landscape: beside the big video, three others fill the right half's row and stay inside it. */
    @Test
    fun theOthersBesideTheBigVideoStayInsideTheRightHalf() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val layout = LandscapeVideoLayout(activity)
        layout.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // The layout is measured and laid out first, so its right half runs from x 600 to 1200.
        layout.layout(0, 0, 1200, 600)
        val videos = List(4) { View(activity).apply { layoutParams = FrameLayout.LayoutParams(0, 0) } }
        layout.layoutBigVideo(videos)
        // Idling the looper for 1 s lets posted or animated moves finish before the positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        for (video in videos.drop(1))
            // The left edge, translationX, and the right edge, translationX plus width, must both
            // fall within 600 to 1200.
            assertTrue(video.translationX >= 600 && video.translationX + video.layoutParams.width <= 1200)
    }
}
