package com.syrorix.framework

import android.net.Uri
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CallInfoTest {
    private fun link(query: String) = CallInfo.fromUri(Uri.parse("facehub://call?$query"))

    @Test
    fun aLinkFillsTheCallAndOnlyOneIsTrue() {
        val call = link("cid=1001&name=rules_a&peer=rules_b&video=true&ac=1&lt=m&lc=600&reso=h")
        assertEquals("1001", call.companyId)
        assertEquals("rules_a", call.userName)
        assertEquals("rules_b", call.peerName)
        // Of the two flags, only ac=1 reads as true; video=true leaves isVideo false.
        assertFalse(call.isVideo)
        assertTrue(call.autoAnswer)
        // lt=m maps to SaveMode.Month, lc=600 to the count 600, and reso=h to "high".
        assertEquals(CallInfo.SaveMode.Month, call.limitType)
        assertEquals(600L, call.limitCounts)
        assertEquals("high", call.resolution)
        assertTrue(call.isValid)
    }

    @Test
    fun anEmptyValueMarksTheCallInvalid() {
        assertFalse(link("cid=1001&name=&peer=rules_b").isValid)
    }

    @Test
    fun roomIsAgentAndCallChooseTheMode() {
        // room with isAgent=1 gives RoomAgent and room with call=1 gives RoomUser; without room,
        // call=3 still gives RoomAgent while call=1 gives One2One.
        assertEquals(CallInfo.CallMode.RoomAgent, link("room=r1&isAgent=1").mode)
        assertEquals(CallInfo.CallMode.RoomUser, link("room=r1&call=1").mode)
        assertEquals(CallInfo.CallMode.RoomAgent, link("call=3").mode)
        assertEquals(CallInfo.CallMode.One2One, link("call=1").mode)
    }

    @Test
    fun aTicketAloneLeavesTheRestAtDefaults() {
        val call = CallInfo.fromTicket("A10001")
        assertEquals("A10001", call.ticket)
        assertEquals("0", call.companyId)
        assertEquals(CallInfo.CallMode.One2One, call.mode)
        assertTrue(call.isValid)
    }

    @Test
    fun eventsReachTheMainThreadAtOnceFromItAndLaterFromOthers() {
        val got = mutableListOf<String>()
        val listener = object { @Subscribe fun on(e: String) { got.add(e) } }
        AppEventBus.register(listener)
        AppEventBus.post("main")
        assertEquals(listOf("main"), got)
        // join makes sure the other thread's post has returned, yet nothing arrives until the main
        // looper is idled.
        thread { AppEventBus.post("other") }.join()
        assertEquals(listOf("main"), got)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("main", "other"), got)
        AppEventBus.unregister(listener)
    }
}
