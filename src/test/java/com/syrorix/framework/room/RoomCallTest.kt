/*
 * Runs room calls end to end under Robolectric. MainActivity is launched from a room link, either
 * as agent (its call is a RoomManager) or as user (a RoomController), while Peers on the /room
 * socket play the other members and record every event they receive. Each test waits with
 * App.until for InCall and for render sessions to get video tracks. It then has members join,
 * leave or emit room events, and checks the participant list, the renderers and the views that
 * show them. After each test, App.close destroys the launched activities and closes every Peer.
 */
package com.syrorix.framework.room

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.Id
import com.syrorix.framework.fragment.call.CallServiceManager
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.rtc.RendererState
import com.syrorix.framework.view.component.LocalVideoView
import com.syrorix.framework.view.component.RemoteVideoView
import com.syrorix.testing.App
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Room calls end to end: the app joins a room from a call link, the other members played by [Peer]s. */
@RunWith(RobolectricTestRunner::class)
class RoomCallTest {

    @After
    fun close() = App.close()

    /**
     * Casts the current call; the cast throws if the app was launched with the other role, so
     * agent is used only after isAgent=1 launches and user after the others.
     */
    private fun agent(app: MainActivity) = App.call(app) as RoomManager
    private fun user(app: MainActivity) = App.call(app) as RoomController
    private fun launch(name: String, room: String, agent: Boolean) =
        App.launch("facehub://call?cid=1001&name=$name&room=$room" + if (agent) "&isAgent=1" else "").get()
    /** The call was torn down: its media services are disposed. */
    private fun ended(app: MainActivity) = App.callFragment(app)!!.let { CallServiceManager.getMediaService(it.connector) == null }

    /** A member of [room] named [name]; the events it receives are kept in [Member.got]. */
    private class Member(val peer: Peer, val got: CopyOnWriteArrayList<Pair<String, JSONObject>>) {
        /**
         * Both the event name and the payload's _name must match, so a member can tell apart the
         * same event sent about different members.
         */
        fun saw(event: String, name: String) = got.any { it.first == event && it.second.optString("_name") == name }
    }
    private fun member(name: String, room: String, role: String = "user"): Member {
        val p = Peer("/room", room = true)
        val got = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        // The listener is attached before the join is emitted, so replies to the join are recorded
        // too; the first argument is the event name, and a missing or non-JSON second one is
        // stored as an empty object.
        p.socket.onAnyIncoming { a -> got.add(a[0] as String to (a.getOrNull(1) as? JSONObject ?: JSONObject())) }
        p.emit("room:joinRoom", JSONObject().put("_name", name).put("_roomName", room).put("_role", role), ack = true)
        return Member(p, got)
    }

    private fun views(app: MainActivity): List<View> {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(app.window.decorView)
    }
    private fun tiles(app: MainActivity) = views(app).filterIsInstance<RemoteVideoView>()
    /** A tile, or the main (local) view, renders [session]'s stream. */
    private fun shows(app: MainActivity, session: RendererState) = tiles(app).any { it.renderer === session.sinkProxy } ||
        views(app).filterIsInstance<LocalVideoView>().any { it.renderer === session.sinkProxy }
    /** The screen-share button, once InCall has bound it. */
    private fun shareButton(app: MainActivity): View {
        // Waiting for the click listener as well as the id keeps a test from clicking the button
        // before InCall has wired it; first then finds it, since the looper does not run in
        // between.
        App.until(30) { views(app).any { it.id == Id.screenShare && it.hasOnClickListeners() } }
        return views(app).first { it.id == Id.screenShare && it.hasOnClickListeners() }
    }
    /**
     * A missing participant, a missing rtc, or a render session without a video track all count as
     * not streaming.
     */
    private fun streaming(p: Participant?) = p?.rtc?.renderSession?.videoTrack != null

    @Test
    fun agentOwnsTheRoomAndShowsEachMemberArrivingAndLeaving() {
        // The member joins before the app, so the app finds it already in the room as participant
        // 0.
        val u1 = member("rooms_a_u1", "rooms_a")
        val app = launch("rooms_a_app", "rooms_a", agent = true)
        // The member receiving ownerChanged with the app's name shows that the agent took
        // ownership of the room.
        App.until(60) { u1.saw("room:ownerChanged", "rooms_a_app") && App.call(app)?.callState == CallState.InCall }
        App.until(30) { streaming(agent(app).getParticipant(0)) }
        assertEquals("rooms_a_u1", agent(app).getParticipant(0)!!.participantName)
        App.until(30) { shows(app, agent(app).getParticipant(0)!!.requireRtc().renderSession) }
        val u2 = member("rooms_a_u2", "rooms_a")
        App.until(30) { streaming(agent(app).getParticipant(1)) }
        // A second member takes render index 1, after the first member's 0.
        assertEquals(1, agent(app).getParticipant(1)!!.requireRtc().renderSession.index)
        u2.peer.close()
        // Once the member's socket closes it drops out of the list, yet the call goes on because
        // it was not the owner.
        App.until(30) { agent(app).indexOfParticipant("rooms_a_u2") == null }
        assertFalse(ended(app))
    }

    @Test
    fun agentCallEndsWhenThePresenterLeaves() {
        val presenter = member("rooms_p_owner", "rooms_p", "agent")
        val app = launch("rooms_p_app", "rooms_p", agent = true)
        App.until(60) { App.call(app)?.callState == CallState.InCall && streaming(agent(app).getParticipant(0)) }
        // The member with role agent joined first and stays the owner; the app's own agent join
        // does not take that over.
        assertTrue(agent(app).getParticipant(0)!!.isOwner)
        presenter.peer.close()
        App.until(30) { ended(app) }
    }

    @Test
    fun userSubscribesToTheOwnerOnlyWhoseVideoTheAgentBlinds() {
        val owner = member("rooms_b_owner", "rooms_b", "agent")
        member("rooms_b_other", "rooms_b")
        val app = launch("rooms_b_app", "rooms_b", agent = false)
        App.until(60) { App.call(app)?.callState == CallState.InCall }
        // single fails if the user has more than one renderer, so a user subscribes to one member
        // only, and here that is not rooms_b_other.
        val session = user(app).renderers.single()
        // The check is identity, not equality: the one renderer is the owner's own render session
        // object.
        assertTrue(session === RoomController.findParticipantOf(user(app), "rooms_b_owner")!!.requireRtc().renderSession)
        App.until(30) { session.videoTrack != null && shows(app, session) }
        owner.peer.emit("room:blindStart", JSONObject().put("_name", "rooms_b_app"))
        // blindStart and blindStop naming the app disable and re-enable the received video track
        // in place, and the renderer stays the same.
        App.until(30) { !session.videoTrack.enabled() }
        owner.peer.emit("room:blindStop", JSONObject().put("_name", "rooms_b_app"))
        App.until(30) { session.videoTrack.enabled() }
    }

    @Test
    fun userFollowsANewOwnerAndEndsWhenTheOwnerLeaves() {
        val app = launch("rooms_o_app", "rooms_o", agent = false)
        App.until(60) { App.call(app)?.callState == CallState.InCall }
        // The agent joins after the user is already InCall, so the user has to pick up a new owner
        // mid-call.
        val agent = member("rooms_o_agent", "rooms_o", "agent")
        App.until(30) { streaming(RoomController.findParticipantOf(user(app), "rooms_o_agent")) }
        assertTrue(user(app).renderers.single() === RoomController.findParticipantOf(user(app), "rooms_o_agent")!!.requireRtc().renderSession)
        agent.peer.close()
        // The owner leaving ends a user's call too.
        App.until(30) { ended(app) }
    }

    /** Also after another member left: the tiles keep their places while the member list shrinks. */
    @Test
    fun agentBlindsAMemberFromItsTile() {
        member("rooms_c_owner", "rooms_c", "agent")
        val gone = member("rooms_c_u0", "rooms_c")
        val u1 = member("rooms_c_u1", "rooms_c")
        val app = launch("rooms_c_app", "rooms_c", agent = true)
        App.until(60) { App.call(app)?.callState == CallState.InCall && streaming(agent(app).getParticipant(2)) }
        // The session is held across the departure of rooms_c_u0 to check that its tile keeps
        // showing it.
        val session = agent(app).getParticipant(2)!!.requireRtc().renderSession
        gone.peer.close()
        App.until(30) { RoomManager.findParticipant(agent(app), "rooms_c_u0") == null }
        App.until(30) { shows(app, session) }
        // The blind label of the tile that renders the held session, found by renderer identity
        // rather than by position.
        val blind = tiles(app).first { it.renderer === session.sinkProxy }.findViewById<TextView>(Id.remoteBlind)
        assertEquals(View.VISIBLE, blind.visibility)
        blind.performClick()
        // Each tap sends blindStart or blindStop with the member's name and flips the label
        // between Hidden and Shown.
        App.until(30) { u1.saw("room:blindStart", "rooms_c_u1") }
        assertEquals("Hidden", blind.text.toString())
        blind.performClick()
        App.until(30) { u1.saw("room:blindStop", "rooms_c_u1") }
        assertEquals("Shown", blind.text.toString())
    }

    @Test
    fun serverPlayedVideoIsReceivedShownAndStopped() {
        val u1 = member("rooms_v_u1", "rooms_v")
        val app = launch("rooms_v_app", "rooms_v", agent = true)
        App.until(60) { App.call(app)?.callState == CallState.InCall && streaming(agent(app).getParticipant(0)) }
        u1.peer.emit("room:videoPlay", JSONObject().put("_uri", "https://media.callhost.example/v.mp4"))
        // The played video arrives as a second renderer at index 1, after the member's camera.
        App.until(30) { agent(app).renderers.size == 2 && agent(app).renderers[1].videoTrack != null }
        val video = agent(app).renderers[1]
        App.until(30) { shows(app, video) }
        u1.peer.emit("video:stop", JSONObject())
        App.until(30) { agent(app).renderers.size == 1 && !shows(app, video) }
    }

    @Test
    fun agentSharesItsScreenAndStops() {
        val u1 = member("rooms_s_u1", "rooms_s")
        val app = launch("rooms_s_app", "rooms_s", agent = true)
        App.until(60) { App.call(app)?.callState == CallState.InCall }
        val share = shareButton(app)
        share.performClick()
        // The tap asks for screen-capture consent through an activity started for result with
        // request code 3.
        val asked = shadowOf(app).nextStartedActivityForResult
        assertEquals(3, asked.requestCode)
        shadowOf(app).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        App.until(30) { u1.saw("room:desktopSharingNotify", "rooms_s_app") }
        // The sharer's peer connection has a local session description, which begins with the v=
        // line.
        assertTrue(agent(app).desktopSharing.activeSharer!!.peerConnection!!.localDescription.description.startsWith("v="))
        share.performClick()
        App.until(30) { u1.saw("room:desktopSharingStop", "rooms_s_app") }
        assertEquals(null, agent(app).desktopSharing.activeSharer)
    }

    @Test
    fun agentShowsAMembersSharedScreenInItsTile() {
        val u1 = member("rooms_d_u1", "rooms_d")
        val app = launch("rooms_d_app", "rooms_d", agent = true)
        App.until(60) { App.call(app)?.callState == CallState.InCall && streaming(agent(app).getParticipant(0)) }
        val camera = agent(app).getParticipant(0)!!.requireRtc().renderSession
        u1.peer.emit("message:desktopSharing", JSONObject().put("_name", "rooms_d_u1")
            .put("_sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=sendonly\r\na=rtpmap:96 VP8/90000\r\n"))
        // Slot 0 gets a new render session with video, and its index stays 0, so the screen takes
        // the camera's tile.
        App.until(30) { agent(app).renderers[0] !== camera && agent(app).renderers[0].videoTrack != null }
        val screen = agent(app).renderers[0]
        assertEquals(0, screen.index)
        App.until(30) { shows(app, screen) }
        u1.peer.emit("room:desktopSharingStop", JSONObject().put("_name", "rooms_d_u1"))
        // Stopping the share puts the same camera session object back at slot 0.
        App.until(30) { agent(app).renderers[0] === camera }
    }

    // rules

    @Test
    fun refusedScreenCaptureSaysSoOffersNothingAndIsAskedForAgain() {
        val u1 = member("rooms_r_u1", "rooms_r")
        val app = launch("rooms_r_app", "rooms_r", agent = true)
        App.until(60) { App.call(app)?.callState == CallState.InCall }
        shareButton(app).performClick()
        // The user refuses consent: RESULT_CANCELED with no data.
        shadowOf(app).receiveResult(shadowOf(app).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        App.until(30) { views(app).any { (it as? TextView)?.text?.toString() == "画面共有を開始できませんでした" } }
        // Nothing was offered, so the member never got a sharing notice for the app.
        assertFalse(u1.saw("room:desktopSharingNotify", "rooms_r_app"))
        // the next tap asks for the consent again
        shareButton(app).performClick()
        // The refusal leaves no state behind: the next tap starts the consent request again with
        // code 3.
        assertEquals(3, shadowOf(app).nextStartedActivityForResult.requestCode)
    }
}
