/*
 * Checks under Robolectric that a call started from a deep link loads its configuration from the
 * backend before anything else happens. A ticket link yields the user and peer names, the media
 * host, the video profile, the grid layout and a dictionary. An unknown ticket, an unknown company
 * or a missing network each end in an alert dialog, and no permission is requested. launchForError
 * drives these failure cases.
 */
package com.syrorix.framework.fragment

import android.net.ConnectivityManager
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.network.Localizer
import com.syrorix.testing.App
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The call's configuration is loaded from the backend before the call starts. */
@RunWith(RobolectricTestRunner::class)
class CallConfigTest {
    @After
    fun close() = App.close()

    /**
     * Gives the message of the most recently shown alert dialog, or null while none has been shown
     * or it has no message.
     */
    private fun errorShown(): String? =
        ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    /** Starts [link], waits for its error, and checks that the call went no further (no permission asked). */
    private fun launchForError(link: String): String {
        val app = App.launch(link, grant = false).get()
        App.until(20) { errorShown() != null }
        // Lets the app keep running after the error, so a permission request that followed the
        // dialog would be recorded before the next line checks for one.
        App.run(500)
        assertNull(shadowOf(app).lastRequestedPermission)
        return errorShown()!!
    }

    @Test
    fun ticketLinkLoadsTheCallFromTheBackend() {
        // Starts from an empty dictionary, so the wait below ends only once the dictionary loaded
        // on connect supplies the key.
        Localizer.setDictionary(Localizer.instance, JSONObject())
        val call = App.callFragment(App.launch("facehub://call?ticket=D20001").get())!!
        App.until(20) { Localizer.instance.translate("CALLEE_REJECTED") != "" }
        // the ticket's options
        assertEquals("client01", call.config.userName)
        assertEquals("staff01", call.config.peerName)
        assertFalse(call.config.isVideo)
        // the media host; company 2002's settings
        assertEquals("media.callhost.example", call.setting.iceConfig.host)
        assertEquals(320, call.config.settings.primaryProfile.width)
        assertEquals(2, call.config.settings.grids.first.column)
        // on connect: the dictionary
        assertEquals("The call was rejected.", Localizer.instance.translate("CALLEE_REJECTED"))
    }

    @Test
    fun unknownTicketShowsTheTicketError() {
        assertEquals("無効なチケットです。", launchForError("facehub://call?ticket=Z99999"))
    }

    @Test
    fun unknownCompanyFailsTheLoad() {
        // Company id 9999 is not known to the backend, so the load fails with the generic call
        // failure text instead of a ticket error.
        assertEquals("Failed calling.", launchForError("facehub://call?cid=9999&name=config_f&peer=config_g"))
    }

    @Test
    fun offlineStartShowsTheNetworkError() {
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network the device looks offline before the app is launched.
        shadowOf(network).setActiveNetworkInfo(null)
        assertEquals("Network is not available.", launchForError("facehub://call?cid=1001&name=config_h&peer=config_i"))
    }
}
