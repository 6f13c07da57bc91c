/*
 * Drives the call screen under Robolectric from a deep link through the permission request, the
 * user's answer, the connection and the media start. askForPermissions launches without granted
 * permissions and returns the activity with its recorded request. answer feeds a grant or denial
 * back through onRequestPermissionsResult, the same path the system would use. Other tests cover
 * the dictionary text for a busy peer, and teardown steps run on objects that have no call.
 */
package com.syrorix.framework.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.fragment.call.CallServiceManager
import com.syrorix.framework.network.NetworkMonitor
import com.syrorix.testing.App
import com.syrorix.testing.Backend
import com.syrorix.testing.Peer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowActivity

/** Permissions, connect and media start, dictionary texts; the call screen's checks and teardown. */
@RunWith(RobolectricTestRunner::class)
class CallConnectTest {

    @After
    fun close() = App.close()

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()

    /** Starts a call without the permissions and waits for the app to ask for them. */
    private fun askForPermissions(name: String): Pair<MainActivity, ShadowActivity.PermissionsRequest> {
        // Passing grant = false means the app must ask for the permissions itself. Every test that
        // uses this helper calls the same peer under its own user name.
        val app = App.launch("facehub://call?cid=1001&name=$name&peer=config_peer", grant = false).get()
        App.until(20) { shadowOf(app).lastRequestedPermission != null }
        return app to shadowOf(app).lastRequestedPermission
    }

    private fun answer(app: AppCompatActivity, request: ShadowActivity.PermissionsRequest, granted: Boolean) {
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Grants the permissions in the shadow application before delivering the result, so checks
        // the app makes afterwards see them as held.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        // Answers every requested permission with the same result.
        app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun grantingThePermissionsStartsTheCall() {
        val (app, request) = askForPermissions("config_j")
        // Only the low 16 bits of the request code are compared.
        assertEquals(64207, request.requestCode and 0xffff)
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        answer(app, request, granted = true)
        // reconnect(): the call goes on and keeps the screen on
        App.until(20) { app.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0 }
    }

    @Test
    fun deniedPermissionsOfferTheAppSettings() {
        val (app, request) = askForPermissions("config_k")
        answer(app, request, granted = false)
        // Plain denial leads to a dialog that points the user to the app's settings; its positive
        // button opens them.
        assertTrue(shadowOf(dialog()).message.endsWith("設定画面より許可してください。"))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val started = mutableListOf<Intent>()
        // Drains every started intent into started until nextStartedActivity returns null. The
        // wait ends once an intent other than a permission request has been started.
        App.until { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
            .any { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" } }
        val settings = started.first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // The settings screen opened is the detail page of the app's own package.
        assertEquals("package:com.syrorix.facehub", settings.dataString)
    }

    @Test
    fun permissionsWithARationaleAreAskedForAgain() {
        val (app, request) = askForPermissions("config_l")
        // The rationale flags are set before the denial is delivered, so the app sees them while
        // handling it. The dialog text then differs from the plain-denial case.
        request.requestedPermissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        answer(app, request, granted = false)
        assertTrue(shadowOf(dialog()).message.endsWith("すべて許可を選択してください。"))
    }

    @Test
    fun connectStartsSocketAudioAndNetworkMonitoring() {
        // Clears the reachability so the wait below can only succeed once this call has started
        // network monitoring.
        NetworkMonitor.setReachability(null)
        val call = App.callFragment(App.launch("facehub://call?cid=1001&name=config_m&peer=config_peer").get())!!
        // Waits until the connector's service manager is initialized and monitoring has begun.
        App.until(20) { CallServiceManager.isInitialized(call.connector) && NetworkMonitor.getReachability() != null }
        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
        // Once media has started, audio runs in communication mode through the speaker.
        assertTrue(audio.isSpeakerphoneOn)
    }

    @Test
    fun peerInAnotherCallIsNamedByTheDictionaryText() {
        // Two peers register with the test backend, and the second exchanges a session status for
        // config_busy and waits for the reply, so the backend has settled that state before the
        // app calls config_busy.
        Backend.start()
        val busy = Peer()
        val other = Peer()
        busy.emit("message:register", JSONObject().put("_name", "config_busy"), ack = true)
        other.emit("message:register", JSONObject().put("_name", "config_other"), ack = true)
        other.emit("message:sessionStatus", JSONObject().put("_name", "config_busy"))
        other.await("message:sessionStatus")
        App.launch("facehub://call?cid=1001&name=config_n&peer=config_busy")
        App.until(20) { dialog() != null }
        assertEquals("config_busy is in another call.", shadowOf(dialog()).message)
    }

    /** A slow-network check that reaches the UI thread after the call screen left is skipped. */
    @Test
    fun slowNetworkCheckAfterTheScreenLeftIsSkipped() {
        // A CallFragment that was never attached stands for a screen that has already left. The
        // test passes as long as running the check throws nothing.
        SlowNetworkCheckTask(SlowNetworkTimerTask(CallFragment())).run()
    }

    /** Ending a call that has no media service left (ended before) still completes. */
    @Test
    fun endingACallWithoutItsMediaCompletes() {
        var ended = false
        // A fresh CallServiceManager has no media service, and the completion callback must still
        // run.
        CallServiceManager().endCall(true) { ended = true }
        assertTrue(ended)
    }
}
