/*
 * Checks the slow-network warning end to end during a call, and then its parts alone: the speed
 * threshold, SpeedMeter's rate from two samples, and TrafficStatsReader's deltas.
 */
package com.syrorix.framework.traffic

import com.syrorix.testing.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTrafficStats

@RunWith(RobolectricTestRunner::class)
class SlowNetworkTest {
    @After
    fun close() = App.close()

    @Test
    fun aTrickleOfTrafficWarnsThatTheNetworkIsSlow() {
        App.launch("facehub://call?cid=1001&name=rules_e&peer=rules_f")
        var received = 1
        // about 2 kB/s, checked every 10 s: the third check has both baselines and warns
        App.until(40) {
            // That is 200 bytes per step of 100 ms of looper time.
            received += 200
            ShadowTrafficStats.setTotalRxBytes(received)
            ShadowToast.getTextOfLatestToast() != null
        }
        assertEquals("通信状態がよくありません。", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun belowTwelveThousandFiveHundredBytesASecondIsSlowButNoMeasurementIsNot() {
        // The threshold is 12500 bytes a second and is exclusive, while a speed of 0 means no
        // measurement and never warns.
        assertTrue(SlowNetworkRule(12499.9).isSlow())
        assertFalse(SlowNetworkRule(12500.0).isSlow())
        assertFalse(SlowNetworkRule(0.0).isSlow())
    }

    @Test
    fun speedIsTheBytesSinceTheLastSampleOverItsSeconds() {
        val meter = SpeedMeter(RxReader { 50000 })
        meter.sample(1000)
        assertEquals(0.0, meter.speed, 0.0)
        meter.sample(3000)
        // The first sample has nothing before it and gives 0; then 50000 bytes over the 2000 ms
        // since it give 50000 / 2 s = 25000 bytes a second.
        assertEquals(25000.0, meter.speed, 0.0)
    }

    @Test
    fun theTrafficStatsReaderGivesTheBytesSinceItsLastRead() {
        val reader = TrafficMonitor.TrafficStatsReader()
        ShadowTrafficStats.setTotalRxBytes(1000)
        // The first read only takes 1000 as its baseline, so the next gives 4000 - 1000.
        assertEquals(0L, reader.read())
        ShadowTrafficStats.setTotalRxBytes(4000)
        assertEquals(3000L, reader.read())
    }
}
