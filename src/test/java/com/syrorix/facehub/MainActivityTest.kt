/*
 * Drives MainActivity end to end under Robolectric: the launch screen and its two-second hand-off
 * to the main screen, the ticket field and clipboard paste, call links, incoming-call
 * notifications and hanging up. App launches the activity and reaches the backend, and Peer
 * objects play the other user and are collected in peers. recorder collects CallClosed events once
 * a test registers it on AppEventBus. Helpers build a link from a name, bring a link call to a
 * shared session with a registered peer, or type a ticket and wait for the call screen's dialog;
 * close tears both buses down after each test.
 */
package com.syrorix.facehub

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.squareup.otto.Subscribe
import com.syrorix.facehub.fragment.LaunchFragment
import com.syrorix.facehub.fragment.MainFragment
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.Id
import com.syrorix.framework.action.CallClosed
import com.syrorix.framework.action.QuitEvent
import com.syrorix.framework.map.FinishView
import com.syrorix.framework.rtc.CallState
import com.syrorix.testing.App
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every Peer a test creates, so later steps can reach the first one as peers[0].
     */
    private val peers = mutableListOf<Peer>()
    private val events = mutableListOf<Any>()
    /**
     * An Otto subscriber that records only after a test registers it.
     */
    private val recorder = object {
        @Subscribe fun on(e: CallClosed) { events += e }
    }

    @After
    fun close() {
        // off both buses before the next test posts on them
        App.close()
        // runCatching absorbs the error that unregister raises in tests that never registered
        // recorder.
        runCatching { AppEventBus.unregister(recorder) }
    }

    /**
     * For "shell4" this gives company 1001, user shell4_a and peer shell4_b; one test reads
     * shell4_b back as the call's peerName.
     */
    private fun link(name: String) = "facehub://call?cid=1001&name=${name}_a&peer=${name}_b"
    /**
     * Null when App gives no call, so the waits compare it with a state instead of dereferencing
     * it.
     */
    private fun callState(activity: MainActivity) = App.call(activity)?.callState

    /** The main screen, 2 s after a plain launch. */
    private fun mainScreen(): MainActivity {
        val activity = App.launch().get()
        // 2000 ms of looper time covers the launch screen's delay; the first test shows the switch
        // falls between 1900 and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        return activity
    }

    /** A link call registered with the backend, its peer registered too, so they share a session. */
    private fun connectedCall(name: String): MainActivity {
        val activity = App.launch(link(name)).get()
        // Waiting for WaitingForPeer first means the app has registered as name_a before the peer
        // registers as name_b.
        App.until(30) { callState(activity) == CallState.WaitingForPeer }
        val peer = Peer().also { peers += it }
        // The peer registers with an ack and then waits for a sessionStatus message, after which
        // both ends share a session.
        peer.emit("message:register", JSONObject().put("_name", "${name}_b"), ack = true)
        peer.await("message:sessionStatus")
        return activity
    }

    /** Types [ticket] and calls; returns once the call screen has answered the (unknown) ticket. */
    private fun ticketCall(activity: MainActivity, ticket: String) {
        activity.findViewById<EditText>(R.id.ticket).setText(ticket)
        activity.findViewById<View>(R.id.call).performClick()
        // The ticket is unknown to the backend, so the call screen answers with an alert dialog,
        // and that dialog marks the call fragment as open.
        App.until(30) { ShadowAlertDialog.getLatestAlertDialog() != null }
    }

    /**
     * Reads every notification posted through the shadowed NotificationManager at the moment of
     * the call.
     */
    private fun notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun launchScreenThenMainScreenAfterTwoSeconds() {
        val activity = App.launch().get()
        val fragments = activity.supportFragmentManager
        // At 1900 ms the launch fragment is still the single fragment; 100 ms more reaches the
        // switch, after which the main fragment is the last one added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertTrue(fragments.fragments.single() is LaunchFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(fragments.fragments.last() is MainFragment)
    }

    @Test
    fun leavingTheLaunchScreenWithinTwoSecondsShowsTheMainScreenOnReturn() {
        val controller = App.launch()
        // The activity is stopped before the delay runs out, yet after restart the main screen
        // must still appear within 2000 ms.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(controller.get().supportFragmentManager.fragments.last() is MainFragment)
    }

    @Test
    fun mainScreenShowsVersionPastesTicketAndOpensTermsAndPrivacy() {
        // The clipboard holds one letter and five digits, the form the main screen pastes into the
        // ticket field on launch.
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("ticket", "A10001"))
        val activity = mainScreen()
        assertEquals("Version 2.1.2", activity.findViewById<TextView>(R.id.version).text.toString())
        assertEquals("A10001", activity.findViewById<EditText>(R.id.ticket).text.toString())
        // Each link view must start an ACTION_VIEW intent whose data is that link's URL string
        // resource; nextStartedActivity returns the started intents in order.
        for ((id, url) in listOf(R.id.term to R.string.term_url, R.id.privacy to R.string.privacy_url)) {
            activity.findViewById<View>(id).performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(activity.getString(url), opened.dataString)
        }
    }

    @Test
    fun typedTicketOpensTheCallOnTheBackStack() {
        val activity = mainScreen()
        // A click while the ticket field is empty must open no call fragment within 300 ms.
        activity.findViewById<View>(R.id.call).performClick()
        App.run(300)
        assertNull(App.callFragment(activity))
        ticketCall(activity, "Z99999")
        assertEquals("Z99999", App.callFragment(activity)!!.config.ticket)
        // One back-stack entry: the call is pushed over the main screen, so back leads there.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun callLinkOpensTheCallWithoutLaunchScreenOrBackStack() {
        val activity = App.launch(link("shell4")).get()
        // 2500 ms after the call fragment appears is past the launch screen's 2000 ms, so any
        // launch fragment would have shown by then; the list must hold only the call fragment.
        App.until { App.callFragment(activity) != null }
        App.run(2500)
        assertEquals(listOf(App.callFragment(activity)), activity.supportFragmentManager.fragments)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals("shell4_b", App.callFragment(activity)!!.config.peerName)
    }

    @Test
    fun incomingCallInTheBackgroundNotifiesUntilTheAppReturns() {
        val controller = App.launch(link("shell10"))
        App.until(30) { callState(controller.get()) == CallState.WaitingForPeer }
        // Pausing takes the app out of the foreground before the peer's call arrives, which is the
        // case that must raise a notification.
        controller.pause()
        val peer = Peer().also { peers += it }
        peer.emit("message:callerMediaStatus", JSONObject().put("_from", "shell10_b").put("_to", "shell10_a")
            .put("_hasVideo", true).put("_hasAudio", true))
        App.until { notifications().isNotEmpty() }
        val notification = notifications().single()
        // Exactly one notification on the local_notification channel, and its text names the
        // caller shell10_b.
        assertEquals("local_notification", notification.channelId)
        assertEquals("shell10_bさんから着信です。", shadowOf(notification).contentText)
        // Resuming must clear the notification within 300 ms and show the accept button.
        controller.resume()
        App.run(300)
        assertTrue(notifications().isEmpty())
        assertTrue(controller.get().findViewById<View>(Id.accept).isShown)
    }

    @Test
    fun hangUpAsksFirstThenStopsTheCallWithThePeer() {
        val activity = connectedCall("shell14")
        AppEventBus.register(recorder)
        // The termination button first asks for confirmation, and only the positive button ends
        // the call.
        activity.findViewById<View>(Id.termination).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("切断しますか？", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Ending the call posts CallClosed on the bus, and the peer must then receive a stop
        // message.
        App.until { events.any { it is CallClosed } }
        peers[0].await("message:stop")
        val root = App.callFragment(activity)!!.view!!.findViewById<ViewGroup>(Id.root)
        // The call fragment's root then shows a FinishView as its first child.
        App.until { root.getChildAt(0) is FinishView }
    }

    @Test
    fun backButtonEndsALinkCallAndLeaves() {
        val activity = connectedCall("shell15")
        AppEventBus.register(recorder)
        // On a link call, back ends the call and finishes the activity instead of popping a
        // fragment.
        activity.onBackPressed()
        App.until { events.any { it is CallClosed } }
        assertTrue(activity.isFinishing)
        peers[0].await("message:stop")
        // the app's socket is closed: a third user asking for it finds it gone, not in a call
        val third = Peer().also { peers += it }
        third.emit("message:register", JSONObject().put("_name", "shell15_c"), ack = true)
        // Having registered itself, the third user asks for shell15_a's session status.
        third.emit("message:sessionStatus", JSONObject().put("_name", "shell15_a"))
        assertEquals(0, third.await("message:sessionStatus").getInt("_session_status"))
    }

    @Test
    fun peerHangUpShowsTheEndScreenWhoseButtonQuits() {
        val activity = connectedCall("shell16")
        // The stop is addressed from shell16_b to shell16_a, the app's user.
        peers[0].emit("message:stop", JSONObject().put("_from", "shell16_b").put("_to", "shell16_a"))
        val root = App.callFragment(activity)!!.view!!.findViewById<ViewGroup>(Id.root)
        App.until { root.getChildAt(0) is FinishView }
        // The finish view's button, found by Id.call, must finish the activity.
        root.getChildAt(0).findViewById<View>(Id.call).performClick()
        assertTrue(activity.isFinishing)
    }

    // rules

    @Test
    fun clipboardTextOtherThanOneLetterAndFiveDigitsIsNotPasted() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Each text breaks the form in one way: four digits, two letters, six digits, or no
        // letter. mainScreen launches anew for each text, and the text doubles as the assertion
        // message.
        for (text in listOf("A1234", "AB12345", "A123456", "110001")) {
            clipboard.setPrimaryClip(ClipData.newPlainText("ticket", text))
            assertEquals(text, "", mainScreen().findViewById<EditText>(R.id.ticket).text.toString())
        }
    }

    @Test
    fun incomingCallInTheForegroundShowsNoNotification() {
        val activity = App.launch(link("shell10f")).get()
        App.until(30) { callState(activity) == CallState.WaitingForPeer }
        val peer = Peer().also { peers += it }
        // Without a pause the app stays in the foreground, so the accept button shows and no
        // notification is posted.
        peer.emit("message:callerMediaStatus", JSONObject().put("_from", "shell10f_b").put("_to", "shell10f_a"))
        App.until { activity.findViewById<View>(Id.accept).isShown }
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun quittingATicketCallReturnsToTheMainScreen() {
        val activity = mainScreen()
        ticketCall(activity, "Z99998")
        // On a ticket call, QuitEvent must pop back to the main screen and leave the activity
        // running, unlike the link calls above.
        AppEventBus.post(QuitEvent())
        App.run(300)
        assertNull(App.callFragment(activity))
        assertTrue(activity.supportFragmentManager.fragments.last() is MainFragment)
        assertFalse(activity.isFinishing)
    }
}
