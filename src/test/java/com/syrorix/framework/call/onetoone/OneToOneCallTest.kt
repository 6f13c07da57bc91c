/*
 * Each test launches the app from a link built from its own tag, so user names differ from test to
 * test, and plays the other user with a Peer that emits socket messages and waits for them.
 * Helpers bring a call to a stage: callerOffering up to the app's offer, callerInCall to InCall
 * with the screen ready for clicks, and callee up to an incoming call from the peer. Ringing is
 * read from the MediaPlayer instances the app creates. Views are looked up among the visible ones,
 * because the portrait and landscape layouts share ids.
 */
package com.syrorix.framework.call.onetoone

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Camera
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.Id
import com.syrorix.framework.fragment.call.CallServiceManager
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.view.component.RemoteVideoView
import com.syrorix.framework.view.component.video.CallLayout
import com.syrorix.framework.view.component.video.VideoCallLayout
import com.syrorix.framework.view.component.video.VideoLandscapeLayout
import com.syrorix.testing.App
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.syrorix.framework.action.StartTimer
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** One-to-one calls end to end: the app started from a call link, the other side played by a [Peer]. */
@RunWith(RobolectricTestRunner::class)
class OneToOneCallTest {
    /**
     * Every MediaPlayer created during the test, in creation order; ringing inspects the last one.
     */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun host() {
        // Set before each test, so players fills from the first player the app creates.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    @After
    fun close() = App.close()

    private fun call(app: MainActivity) = App.call(app) as? OneToOneCall
    /**
     * Ringing means the newest player is both playing and looping; with no player at all the
     * result is false.
     */
    private fun ringing() = players.lastOrNull()?.let { it.isPlaying && it.isLooping } ?: false
    /**
     * A view counts as shown only if it and every ancestor reachable through parent are VISIBLE.
     */
    private fun shown(app: MainActivity, id: Int) = app.findViewById<View>(id).let { v ->
        generateSequence(v) { it.parent as? View }.all { it.visibility == View.VISIBLE } }

    private fun shownTexts(app: MainActivity): List<String> {
        // Collects the texts of visible TextViews and skips every subtree under a view that is not
        // VISIBLE.
        fun walk(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList() else when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(app.window.decorView)
    }
    /** The view with [id] in the layout on screen (the portrait and landscape layouts share ids). */
    private fun shownView(app: MainActivity, id: Int): View {
        // Collects each view carrying the id in tree order, then takes the first one whose whole
        // ancestor chain is visible; first throws if there is none.
        fun walk(v: View): List<View> = (if (v.id == id) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(app.window.decorView).first { v -> generateSequence(v) { it.parent as? View }.all { it.visibility == View.VISIBLE } }
    }
    /**
     * Set by callerOffering, so the rotation test can send configuration changes to the same
     * activity.
     */
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /**
     * For tag "call" the app is c1t_call_app and the peer is c1t_call_peer.
     */
    private fun names(tag: String) = "c1t_${tag}_app" to "c1t_${tag}_peer"
    private fun link(tag: String, extra: String = "") = names(tag).let { (me, other) -> "facehub://call?cid=1001&name=$me&peer=$other$extra" }
    private fun peer(name: String) = Peer().also {
        it.emit("message:register", JSONObject().put("_name", name), ack = true)
    }
    /**
     * Addresses a message from the peer to the app; from = true swaps the two.
     */
    private fun fields(tag: String, from: Boolean = false) = names(tag).let { (me, other) ->
        JSONObject().put("_from", if (from) me else other).put("_to", if (from) other else me) }

    /** Waits for [event] at this peer while the app's main looper runs. */
    private fun Peer.next(event: String, where: (JSONObject) -> Boolean = { true }): JSONObject {
        var got: JSONObject? = null
        // Each pass calls await with 0 and treats a throw as no event yet. An event that where
        // rejects is dropped and the wait goes on, and got!! relies on the wait ending with an
        // accepted event.
        App.until(30) { got = runCatching { await(event, 0) }.getOrNull(); got?.let(where) ?: false }
        return got!!
    }

    /** Up to the offer: the peer accepted and the app sent its offer. */
    private fun callerOffering(tag: String, waiting: (MainActivity) -> Unit = {}): Pair<MainActivity, Peer> {
        val app = App.launch(link(tag)).also { controller = it }.get()
        App.until(30) { call(app)?.callState == CallState.WaitingForPeer }
        // The hook runs before the peer registers, so a test can attach to the app's socket before
        // any offer is sent.
        waiting(app)
        val peer = peer(names(tag).second)
        // After the peer registers, the app's callerMediaStatus arrives. The peer then accepts,
        // sends its 640x480 media and waits for the app's call message.
        peer.next("message:callerMediaStatus")
        peer.emit("message:acceptCall", fields(tag), ack = true)
        peer.emit("message:calleeMediaStatus", fields(tag).put("_hasVideo", true).put("_hasAudio", true)
            .put("_videoWidth", 640).put("_videoHeight", 480))
        peer.next("message:call")
        return app to peer
    }

    /** To the end: the app, as caller, is in the call with the peer. */
    private fun callerInCall(tag: String): Pair<MainActivity, Peer> = callerOffering(tag).also { (app, _) ->
        App.until(30) { call(app)?.callState == CallState.InCall }
        // The InCall state alone is not enough: waiting for the mic button's listener keeps later
        // clicks from landing before the screen is ready.
        App.until { shownView(app, Id.localMic).hasOnClickListeners() } // the screen has taken the InCall event
    }

    /** Up to the incoming call: the peer, there first, calls the app. */
    private fun callee(tag: String, extra: String = "", media: JSONObject = JSONObject()): Pair<MainActivity, Peer> {
        val peer = peer(names(tag).second)
        // The peer registers first and asks for the app's session; a reply with status 1 marks the
        // app as present.
        peer.emit("message:sessionStatus", JSONObject().put("_name", names(tag).first))
        val app = App.launch(link(tag, extra)).get()
        peer.next("message:sessionStatus") { it.optInt("_session_status") == 1 }
        App.until(30) { call(app)?.callState == CallState.WaitingForPeer }
        peer.emit("message:callerMediaStatus", fields(tag).put("_hasVideo", true).put("_hasAudio", true)
            .put("_videoWidth", 640).put("_videoHeight", 480).also { m -> media.keys().forEach { m.put(it, media[it]) } })
        return app to peer
    }

    @Test
    fun callerCallsThePeerUntilInCall() {
        val app = App.launch(link("call")).get()
        App.until(30) { call(app)?.callState == CallState.WaitingForPeer }
        val peer = peer(names("call").second)
        val media = peer.next("message:callerMediaStatus")
        assertEquals("c1t_call_app", media.getString("_from"))
        peer.emit("message:acceptCall", fields("call"), ack = true)
        peer.emit("message:calleeMediaStatus", fields("call").put("_hasVideo", true).put("_hasAudio", true))
        // The app's call message carries its own name in _from.
        assertEquals("c1t_call_app", peer.next("message:call").getString("_from"))
        App.until(30) { call(app)?.callState == CallState.InCall }
    }

    @Test
    fun calleeRingsAndAccepts() {
        val (app, peer) = callee("accept")
        App.until { shown(app, Id.accept) }
        assertTrue(ringing())
        // The accept click must send acceptCall from the app, then calleeMediaStatus, and stop the
        // ringing; the peer's call message then brings InCall.
        app.findViewById<View>(Id.accept).performClick()
        assertEquals("c1t_accept_app", peer.next("message:acceptCall").getString("_from"))
        peer.next("message:calleeMediaStatus")
        assertFalse(ringing())
        peer.emit("message:call", fields("accept"))
        App.until(30) { call(app)?.callState == CallState.InCall }
    }

    @Test
    fun calleeRejects() {
        val (app, peer) = callee("reject")
        App.until { shown(app, Id.accept) }
        app.findViewById<View>(Id.reject).performClick()
        // A reject reaches the peer as an error message with code USER1.
        val error = peer.next("message:error")
        assertEquals("USER1", error.getString("_code"))
        assertFalse(shown(app, Id.accept))
        assertFalse(ringing())
    }

    @Test
    fun calleeAutoAnswersWithoutRinging() {
        // With ac=1 the acceptCall arrives without the accept button ever showing and without any
        // MediaPlayer being created.
        val (app, peer) = callee("autoanswer", "&ac=1")
        assertEquals("c1t_autoanswer_app", peer.next("message:acceptCall").getString("_from"))
        assertFalse(shown(app, Id.accept))
        assertTrue(players.isEmpty())
    }

    @Test
    fun callerCancelsThenTheAppAsksTheSessionAgain() {
        val (app, peer) = callee("cancel")
        App.until { shown(app, Id.accept) }
        // Once the caller cancels, the accept button must hide and the ringing stop, and the app
        // then asks for the session status again.
        peer.emit("message:callCancel", fields("cancel"))
        App.until { !shown(app, Id.accept) }
        assertFalse(ringing())
        peer.next("message:sessionStatus")
    }

    @Test
    fun serverErrorShowsItsText() {
        val (app, peer) = callee("error")
        App.until { shown(app, Id.accept) }
        // An error with code 9 brings an alert with the expected text; confirming it must release
        // the media service of the call fragment's connector.
        peer.emit("message:error", fields("error").put("_code", "9").put("_message", "x"))
        App.until { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("呼出に応答しませんでした", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        App.until(30) { CallServiceManager.getMediaService(App.callFragment(app)!!.connector) == null }
        assertFalse(shown(app, Id.accept))
    }

    @Test
    fun peerHangsUp() {
        val (app, peer) = callerInCall("hangup")
        peer.emit("message:stop", fields("hangup"))
        // The end text names the peer, and after it the media service must be released.
        App.until(30) { "c1t_hangup_peerが通話終了しました" in shownTexts(app) }
        App.until(30) { CallServiceManager.getMediaService(App.callFragment(app)!!.connector) == null }
    }

    @Test
    fun muteMicAndCameraTellThePeerAndThePeersMuteShowsOnScreen() {
        val (app, peer) = callerInCall("mute")
        // Each toggle sends mediaStatus with one flag cleared: the mic first, which keeps video
        // on, then the camera, which leaves both off.
        shownView(app, Id.localMic).performClick()
        peer.next("message:mediaStatus") { !it.getBoolean("_hasAudio") && it.getBoolean("_hasVideo") }
        shownView(app, Id.localCamera).performClick()
        peer.next("message:mediaStatus") { !it.getBoolean("_hasAudio") && !it.getBoolean("_hasVideo") }
        // Peer video off with audio on brings one label; both off brings another.
        peer.emit("message:mediaStatus", fields("mute").put("_hasVideo", false).put("_hasAudio", true))
        App.until(30) { "音声のみ" in shownTexts(app) }
        peer.emit("message:mediaStatus", fields("mute").put("_hasVideo", false).put("_hasAudio", false))
        App.until(30) { "映像OFF" in shownTexts(app) }
    }

    /** On the back camera, Light turns its torch on and off. */
    @Test
    fun switchCameraGoesToTheBackCameraWhoseTorchLightTurnsOnAndOff() {
        val (app, _) = callerInCall("light")
        // The switch is asynchronous, so the wait checks both the camera name and the switching
        // flag.
        val media = call(app)!!.localMedia
        app.findViewById<View>(Id.switchCamera).performClick()
        App.until(30) { media.currentCamera == media.backCameraName && !media.switching }
        // the back camera has a torch (Robolectric's cameras have none)
        val camera = media.getCamera1Session().let { s -> s.javaClass.getDeclaredField("camera").apply { isAccessible = true }[s] as Camera }
        camera.parameters = camera.parameters.also { shadowOf(it).setSupportedFlashModes("off", "torch") }
        fun flash() = camera.parameters.flashMode
        // Two clicks on the light button set the flash mode to torch and then back to off, read
        // from the camera's parameters.
        shownView(app, Id.toggleLight).performClick()
        assertEquals("torch", flash())
        shownView(app, Id.toggleLight).performClick()
        assertEquals("off", flash())
        app.findViewById<View>(Id.switchCamera).performClick()
        App.until(30) { media.currentCamera == media.frontCameraName && !media.switching }
    }

    @Test
    fun videosSwapAndTheControlsHideAfterFiveSeconds() {
        val (app, _) = callerInCall("swap")
        // The CallLayout is found by walking up from the visible mic button.
        val layout = generateSequence(shownView(app, Id.localMic)) { it.parent as? View }.filterIsInstance<CallLayout>().first()
        assertFalse(layout.hideButtons)
        // The controls show at first and hide on the layout's timer; a click on the layout shows
        // them again.
        App.until(30) { layout.hideButtons }
        layout.performClick()
        assertFalse(layout.hideButtons)
        val small = layout.isLocalVideoSmall()
        // The swap button inverts which video is the small one.
        layout.findViewById<View>(Id.localSwitchScreen).performClick()
        assertEquals(!small, layout.isLocalVideoSmall())
    }

    /** The user drags the small video; a pinch on the big one zooms it. */
    @Test
    fun theSmallVideoDragsAndTheBigOneZooms() {
        val (app, _) = callerInCall("drag")
        val layout = generateSequence(shownView(app, Id.localMic)) { it.parent as? View }.filterIsInstance<CallLayout>().first()
        // the small video's bounds are taken when a swap's animation ends (App.launch turns animators off)
        ValueAnimator.setDurationScale(1f)
        val content = layout.findViewById<View>(Id.content)
        // a swap has ended when the growing video fills the content (by the looper's clock, not the test's)
        fun fills(id: Int) = (layout.findViewById<View>(id).layoutParams as FrameLayout.LayoutParams)
            .let { it.leftMargin == 0 && it.topMargin == 0 && it.width == content.measuredWidth }
        // Two swaps, each waited out until the growing video fills the content, leave the local
        // video small with its bounds taken.
        layout.findViewById<View>(Id.localSwitchScreen).performClick()
        App.until { fills(Id.localVideoView) }
        layout.findViewById<View>(Id.remoteSwitchScreen).performClick()
        App.until { fills(Id.remoteVideoView) }
        assertTrue(layout.isLocalVideoSmall())
        // Builds one pointer per x,y pair, xy.size / 2 pointers with ids 0, 1 and so on, and
        // dispatches the event to content.
        fun touch(action: Int, vararg xy: Float) = content.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy.size / 2,
            Array(xy.size / 2) { MotionEvent.PointerProperties().apply { id = it } },
            Array(xy.size / 2) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        val small = layout.findViewById<View>(Id.localVideoView)
        val at = (small.layoutParams as FrameLayout.LayoutParams).let { it.leftMargin to it.topMargin }
        val x = at.first + small.measuredWidth / 2f
        val y = at.second + small.measuredHeight / 2f
        // A press at the small video's centre, a 30 px move and a release must shift its margins
        // by exactly 30 on both axes.
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 30)
        touch(MotionEvent.ACTION_UP, x + 30, y + 30)
        assertEquals(at.first + 30 to at.second + 30, (small.layoutParams as FrameLayout.LayoutParams).let { it.leftMargin to it.topMargin })
        val big = layout.findViewById<View>(Id.remoteVideoView)
        val width = big.layoutParams.width
        // A second pointer first 50 px and then 200 px from the first widens the pinch, which must
        // grow the big video's width.
        touch(MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(MotionEvent.ACTION_MOVE, 5f, 5f, 55f, 5f)
        touch(MotionEvent.ACTION_MOVE, 5f, 5f, 205f, 5f)
        assertTrue("${big.layoutParams.width} > $width", big.layoutParams.width > width)
    }

    /** The server plays a video in the remote view; once it stops, the peer's video is there again. */
    @Test
    fun serverPlayedVideoTakesTheRemoteViewUntilItStops() {
        val (app, peer) = callerInCall("played")
        val remote = shownView(app, Id.remoteVideoView) as RemoteVideoView
        val own = call(app)!!.renderSession
        // Before anything is played, the remote view renders the sink of the call's own session.
        App.until { remote.renderer === own.sinkProxy }
        // video:play must make renderers[0] another session whose sink the remote view takes;
        // video:stop must bring back the call's own session.
        peer.emit("video:play", fields("played").put("_uri", "https://media.callhost.example/v.mp4"))
        App.until(30) { call(app)!!.renderers[0].let { it !== own && remote.renderer === it.sinkProxy } }
        peer.emit("video:stop", fields("played"))
        App.until(30) { remote.renderer === own.sinkProxy }
    }

    @Test
    fun rotationShowsTheLandscapeLayoutAndSendsTheTurnedSize() {
        val (app, peer) = callerInCall("rotation")
        // Copies the current configuration, changes only its orientation and sends it through the
        // kept controller.
        fun turn(orientation: Int) = controller!!.configurationChange(
            Configuration(app.resources.configuration).apply { this.orientation = orientation })
        turn(Configuration.ORIENTATION_LANDSCAPE)
        // Landscape must send mediaStatus with width above height and show VideoLandscapeLayout;
        // portrait reverses both.
        peer.next("message:mediaStatus") { it.optInt("_videoWidth") > it.optInt("_videoHeight") }
        App.until { generateSequence(shownView(app, Id.localMic)) { it.parent as? View }.any { it is VideoLandscapeLayout } }
        turn(Configuration.ORIENTATION_PORTRAIT)
        peer.next("message:mediaStatus") { it.optInt("_videoWidth") < it.optInt("_videoHeight") }
        App.until { generateSequence(shownView(app, Id.localMic)) { it.parent as? View }.any { it is VideoCallLayout } }
    }

    @Test
    fun rotateLockLocksTheOrientationAndThePeerCanUnlockIt() {
        val (app, peer) = callerInCall("rotatelock")
        // The lock button sets SCREEN_ORIENTATION_LOCKED; the peer's lockScreen with false sets
        // UNSPECIFIED, and with true locks again.
        shownView(app, Id.rotateLock).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, app.requestedOrientation)
        peer.emit("message:lockScreen", fields("rotatelock").put("_isLocked", false))
        App.until(30) { app.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        peer.emit("message:lockScreen", fields("rotatelock").put("_isLocked", true))
        App.until(30) { app.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED }
    }

    @Test
    fun timeLimitDialogAfterTheLimitCount() {
        // A limit of 1000 with type connection must bring up the dialog with the expected text.
        callee("limit", media = JSONObject().put("_limitType", "connection").put("_limitCounts", 1000))
        App.until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text
            ?.toString() == "ビデオ通話開始から1秒経過しました。まもなく通話終了時刻となります。" }
    }

    @Test
    fun limitTextSkipsZeroUnits() {
        // 3725000 ms is 3725 s, that is 1 hour, 2 minutes and 5 seconds; 3600000 and 120000 show
        // that units equal to zero are left out.
        assertEquals("1時間2分5秒", StartTimer.describe(StartTimer(3725000)))
        assertEquals("1時間", StartTimer.describe(StartTimer(3600000)))
        assertEquals("2分", StartTimer.describe(StartTimer(120000)))
    }

    @Test
    fun iceStatesAreReported() {
        val reports = CopyOnWriteArrayList<JSONObject>()
        // The listener is attached in the waiting stage, before the peer accepts, and keeps only
        // outgoing report:error messages.
        callerOffering("ice") { app ->
            call(app)!!.socket.currentSocket().onAnyOutgoing { if (it[0] == "report:error") reports += it[1] as JSONObject }
        }
        // ICE state changes go out as JSLOG reports. The wait ends at one whose body is CONNECTED,
        // and the first report must name onIceConnectionStateChange.
        App.until(30) { reports.any { it.getJSONObject("_data").getString("body") == "CONNECTED" } }
        assertEquals("JSLOG", reports[0].getString("_ECODE"))
        assertEquals("onIceConnectionStateChange", reports[0].getJSONObject("_data").getString("text"))
    }
}
