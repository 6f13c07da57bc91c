package com.syrorix.framework.handlers

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.Id
import com.syrorix.framework.R
import com.syrorix.framework.call.onetoone.OneToOneCall
import com.syrorix.framework.map.ChatView
import com.syrorix.framework.map.ImagePreviewView
import com.syrorix.framework.map.MapPanelView
import com.syrorix.framework.map.WhiteboardView
import com.syrorix.framework.model.MapType
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.view.component.PointerView
import com.syrorix.testing.App
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** The collaboration features in a one-to-one call: the app (NAME_a) calls the test's peer (NAME_b) until InCall. */
@RunWith(RobolectricTestRunner::class)
class CollabTest {
    private val got = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private lateinit var activity: MainActivity
    private lateinit var me: String

    @After fun close() = App.close()

    private fun call() = App.call(activity) as? OneToOneCall

    /** The app calls the peer, the peer accepts, the server answers the offer: InCall. */
    private fun inCall(name: String, extra: String = ""): Peer {
        me = "${name}_a"
        val other = "${name}_b"
        activity = App.launch("facehub://call?cid=1001&name=$me&peer=$other$extra").get()
        App.until(30) { call()?.callState == CallState.WaitingForPeer }
        val p = Peer()
        p.socket.onAnyIncoming { a -> got.add(a[0] as String to (a.getOrNull(1) as? JSONObject ?: JSONObject())) }
        p.emit("message:register", JSONObject().put("_name", other), ack = true)
        App.until(30) { sent("message:callerMediaStatus") != null }
        val fields = { JSONObject().put("_from", other).put("_to", me) }
        p.emit("message:acceptCall", fields(), ack = true)
        p.emit("message:calleeMediaStatus", fields().put("_hasVideo", true).put("_hasAudio", true)
            .put("_videoWidth", 640).put("_videoHeight", 480))
        App.until(30) { call()?.callState == CallState.InCall }
        // InCall reaches the views through the main looper; they register their socket handlers then
        App.until(30) { call()!!.socket.currentSocket().hasListeners("ch:text") }
        // right after InCall the screen swaps the videos and restarts the local renderer, which drops a
        // frame capture asked for in that moment (chat icons): the peer acts a moment later, as people do
        App.run(1000)
        return p
    }

    private fun sent(event: String): JSONObject? = got.lastOrNull { it.first == event }?.second

    private fun Peer.send(event: String, fields: JSONObject) = emit(event, fields.put("_to", me))

    private inline fun <reified T : View> view(): T? = all().filterIsInstance<T>().firstOrNull()

    private fun all(root: View = activity.window.decorView, out: MutableList<View> = mutableListOf()): List<View> {
        out += root
        if (root is ViewGroup) for (i in 0 until root.childCount) all(root.getChildAt(i), out)
        return out
    }

    private fun shows(text: String) = all().any { it is TextView && it.isShown && it.text.toString() == text }
    private fun badge(id: Int, text: String) = all().any { it.id == id && it.isShown && (it as TextView).text == text }
    private fun click(id: Int) = all().first { it.id == id && it.isShown }.performClick()
    /** [wb] open (slid in) and showing the picture of [board], where its strokes are drawn. */
    private fun showsBoard(wb: WhiteboardView, board: MapType) = wb.isShown && wb.translationY == 0f && wb.imageView.let { iv ->
        iv != null && iv.isShown && iv.parent === wb.findViewById<View>(Id.board) && (iv.drawable as? BitmapDrawable)?.bitmap === wb.getOrCreateBitmap(board) }
    private fun rowOf(v: View, list: View): View = generateSequence(v) { it.parent as? View }.first { it.parent === list }
    private fun png(): String {
        val out = java.io.ByteArrayOutputStream()
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP)
    }

    /** The peer's text raises the unread badge; the user opens the chat, sends one and deletes it. */
    @Test
    fun chatReceiveSendDelete() {
        val peer = inCall("collab30")
        peer.send("ch:text", JSONObject().put("_message", "hi").put("_chatTextId", "b-1").put("_icon", ""))
        App.until(20) { badge(R.id.chatNotification, "1") }
        click(R.id.chat)
        val chat = view<ChatView>()!!
        val list = chat.findViewById<ListView>(Id.chatListView)
        App.until(20) { chat.isShown && shows("hi") && !badge(R.id.chatNotification, "1") }
        chat.findViewById<EditText>(Id.chatText).setText("hello")
        chat.findViewById<View>(Id.send).performClick()
        App.until(20) { sent("ch:text") != null && shows("hello") }
        val id = sent("ch:text")!!.getString("_chatTextId")
        assertEquals("hello", sent("ch:text")!!.getString("_message"))
        val delete = all(list).first { it.id == Id.delete }
        rowOf(delete, list).performLongClick()
        App.until(20) { delete.isShown }
        delete.performClick()
        App.until(20) { sent("cd:chatdel") != null && !shows("hello") }
        assertEquals(id, sent("cd:chatdel")!!.getString("_chatTextId"))
        assertEquals(1, list.adapter.count)
        // the soft keyboard's key, as a keyboard sends it: the field's action, or the Enter key where it asks for none
        val field = chat.findViewById<EditText>(Id.chatText).apply { setText("again") }
        val action = EditorInfo().also { field.onCreateInputConnection(it) }.imeOptions and EditorInfo.IME_MASK_ACTION
        if (action != EditorInfo.IME_ACTION_NONE) field.onEditorAction(action)
        else for (a in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) field.dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_ENTER))
        App.until(20) { sent("ch:text")!!.getString("_message") == "again" && shows("again") }
        // a keyboard's Done action, which comes with no key event
        field.setText("done")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        App.until(20) { sent("ch:text")!!.getString("_message") == "done" }
    }

    /** A photo from the peer joins the chat; a tap on it opens the preview. */
    @Test
    fun photoReceivedOpensPreview() {
        val peer = inCall("collab31")
        peer.send("file:send", JSONObject().put("_filename", "shot.png").put("_filetype", "image/png")
            .put("_binary", "data:image/png;base64," + png()).put("_chatTextId", "f-1").put("_icon", ""))
        App.until(20) { badge(R.id.chatNotification, "1") }
        click(R.id.chat)
        val list = view<ChatView>()!!.findViewById<ListView>(Id.chatListView)
        App.until(20) { all(list).any { it.id == Id.image && it.isShown } }
        all(list).first { it.id == Id.image }.performClick()
        App.until(20) { view<ImagePreviewView>()?.isShown == true && shows("shot.png") }
    }

    /**
     * The peer's stroke raises the "N" badge and shows on the host's open board, whose background button shows
     * and whose arrow moves it; the user draws a stroke, saves the board as a JPEG and clears it.
     */
    @Test
    fun whiteboardDrawAndClear() {
        val peer = inCall("collab32", "&isAgent=1")
        peer.send("wb:draw", JSONObject().put("_c", -16777216).put("_lw", 3.0).put("_ax", 1.0).put("_ay", 1.0).put("_bx", 5.0).put("_by", 5.0))
        App.until(20) { badge(R.id.drawNotification, "N") }
        click(R.id.draw)
        val board = view<WhiteboardView>()!!
        App.until(20) { showsBoard(board, MapType.DEFAULT) && !badge(R.id.drawNotification, "N") }
        assertTrue(board.findViewById<View>(Id.capture).isShown)
        val surface = board.findViewById<View>(Id.board)
        val left = (surface.layoutParams as RelativeLayout.LayoutParams).leftMargin
        val arrow = board.findViewById<View>(Id.leftArrow)
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        App.until(20) { (surface.layoutParams as RelativeLayout.LayoutParams).leftMargin > left }
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val t = android.os.SystemClock.uptimeMillis()
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        App.until(20) { sent("wb:draw") != null }
        assertTrue(sent("wb:draw")!!.has("_bx"))
        val download = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        board.findViewById<View>(Id.save).performClick()
        App.until(20) { download.list()?.any { it.endsWith(".jpg") } == true }
        board.findViewById<View>(Id.clear).performClick()
        App.until(20) { sent("wb:clear") != null }
    }

    /** The host captures the peer's frame; the picture is saved as a JPEG in Download. */
    @Test
    fun captureOfTheRemoteFrameIsSaved() {
        val peer = inCall("collab26", "&isAgent=1")
        val download = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        click(R.id.capture)
        App.until(20) { sent("capture:request") != null }
        peer.send("capture:result", JSONObject().put("_filetype", "image/png").put("_binary", "data:image/png;base64," + png()))
        App.until(20) { download.list()?.any { it.endsWith(".jpg") } == true }
    }

    /** The peer captures the app's frame: the app answers with a PNG and shows the notice. */
    @Test
    fun beingCapturedAnswersAndNotifies() {
        val peer = inCall("collab27")
        peer.send("capture:request", JSONObject())
        App.until(20) { sent("capture:result") != null }
        assertTrue(sent("capture:result")!!.getString("_binary").startsWith("data:image/png;base64,"))
        peer.send("capture:notice", JSONObject())
        App.until(20) { shows("キャプチャされました。") }
    }

    /** The peer shows a grid over the app's video (the user hides it) and points at it. */
    @Test
    fun gridAndPointerFromThePeer() {
        val peer = inCall("collab21")
        val grid = { all().any { it.id == Id.gridContainer && it.isShown && (it as ViewGroup).childCount > 0 } }
        peer.send("message:gridLine", JSONObject().put("_isShown", true).put("_lines", JSONObject().put("column", 3).put("row", 2)))
        App.until(20) { grid() }
        click(R.id.toggleGrid)
        App.until(20) { !grid() }
        peer.send("message:pointVideo", JSONObject().put("_x", 10).put("_y", 10).put("_width", 100).put("_height", 100))
        App.until(20) { all().filterIsInstance<PointerView>().any { v -> all(v).any { it.isShown && it !== v } } }
    }

    /**
     * A place loaded on the peer's map raises the map badge; on the opened map (shared, its switch on) a tap
     * reaches the peer, so does turning the switch, a failed search keeps the map, and ✕ hides the panel.
     */
    @Test
    fun mapLoadFromThePeerTapSwitchAndClose() {
        val peer = inCall("collab33", "&gm=1")
        peer.send("google:map", JSONObject().put("_type", "load").put("_value", JSONObject().put("lat", 35.0).put("lng", 139.0)))
        App.until(20) { badge(R.id.mapNotification, "N") }
        click(R.id.map)
        val panel = view<MapPanelView>()!!
        App.until(20) { panel.isShown && panel.translationY == 0f }
        val map = panel.findViewById<View>(R.id.mapView)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.width / 2f, map.height / 2f, 0))
        App.until(20) { sent("google:sv")?.getString("_type") == "position_changed" }
        panel.findViewById<View>(R.id.handleSwitch).performClick()
        App.until(20) { sent("google:map")?.getString("_type") == "switch_handle" }
        // a place searched while the geocoder's service fails (here it never answers) is not found; the map stays
        panel.findViewById<EditText>(R.id.searchText).apply { setText("Tokyo") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(panel.isShown)
        panel.findViewById<View>(R.id.close).performClick()
        App.until(20) { !panel.isShown }
    }

    /** The peer's Street View position and drawing reach the map panel; the user draws on its board over it and clears. */
    @Test
    fun streetViewSharingAndDrawing() {
        val peer = inCall("collab34", "&gm=1")
        click(R.id.map)
        App.until(20) { view<MapPanelView>()?.isShown == true && view<MapPanelView>()!!.streetViewPanorama != null }
        val panel = view<MapPanelView>()!!
        panel.findViewById<View>(R.id.changeStreetView).performClick()
        peer.send("google:sv", JSONObject().put("_type", "position_changed").put("_value", JSONObject().put("lat", 35.0).put("lng", 139.0)))
        App.until(20) { panel.streetViewPanorama!!.location?.position?.latitude == 35.0 }
        peer.send("google:draw", JSONObject().put("_name", "street-view").put("_c", -16777216).put("_lw", 3.0).put("_ax", 1.0).put("_ay", 1.0).put("_bx", 5.0).put("_by", 5.0))
        App.until(20) { panel.findViewById<TextView>(R.id.drawNotification).let { it.isShown && it.text == "N" } }
        panel.findViewById<View>(R.id.draw).performClick()
        val board = view<WhiteboardView>()!!
        App.until(20) { showsBoard(board, MapType.STREET_VIEW) && !panel.findViewById<View>(R.id.drawNotification).isShown }
        val surface = board.findViewById<View>(Id.board)
        val t = android.os.SystemClock.uptimeMillis()
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        App.until(20) { sent("google:draw") != null }
        assertEquals("street-view", sent("google:draw")!!.getString("_name"))
        board.findViewById<View>(Id.clear).performClick()
        App.until(20) { sent("google:clear") != null }
    }

    /** The peer sets the app's video quality, then asks for the current one. */
    @Test
    fun videoQualityFromThePeer() {
        val peer = inCall("collab25")
        val quality = JSONObject().put("_width", 320).put("_height", 240).put("_fps", 15)
        peer.send("fps:setting", JSONObject().put("_quality", quality))
        peer.send("fps:request_current", JSONObject())
        App.until(20) { sent("fps:result_current") != null }
        assertEquals(quality.toString(), sent("fps:result_current")!!.getJSONObject("_quality").toString())
        // the camera's best format, its frame rate in frames a second
        peer.send("fps:request", JSONObject())
        App.until(20) { sent("fps:result") != null }
        assertEquals(30, sent("fps:result")!!.getJSONObject("_quality").getInt("_fps"))
    }

    /** The user picks a file from the chat's upload button; it is sent to the peer. */
    @Test
    fun fileSentFromTheChat() {
        inCall("collab31s")
        click(R.id.chat)
        App.until(20) { view<ChatView>()!!.isShown }
        view<ChatView>()!!.findViewById<View>(Id.upload).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val uri = Uri.parse("content://collab.picked/notes.txt")
        Robolectric.setupContentProvider(PickedFiles::class.java, "collab.picked")
        shadowOf(activity.contentResolver).registerInputStream(uri, "notes".byteInputStream())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        App.until(20) { sent("file:send") != null }
        val file = sent("file:send")!!
        assertEquals("notes.txt", file.getString("_filename"))
        assertEquals("text/plain", file.getString("_filetype"))
        assertEquals("notes", String(android.util.Base64.decode(file.getString("_binary"), 0)))
    }

    /** The system's file picker: names and types the picked file. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
