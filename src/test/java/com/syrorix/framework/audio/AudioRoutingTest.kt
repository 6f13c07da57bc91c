/*
 * Checks that audio routing follows a call and headset plug broadcasts. The platform AudioManager
 * is read through its alias SystemAudio, next to the app's own AudioManager. One test runs a link
 * call and waits for communication mode; the other drives AudioManager and AudioRouteReceiver
 * directly, without a call.
 */
package com.syrorix.framework.audio

import android.content.Context
import android.content.Intent
import com.syrorix.testing.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.media.AudioManager as SystemAudio

@RunWith(RobolectricTestRunner::class)
class AudioRoutingTest {
    @After
    fun close() = App.close()

    private val context = RuntimeEnvironment.getApplication()
    private val system = context.getSystemService(SystemAudio::class.java)

    /**
     * ACTION_HEADSET_PLUG carries state 1 for plugged in and 0 for unplugged.
     */
    private fun headset(state: Int) = Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state)

    @Test
    fun aCallUsesTheSpeakerUntilAHeadsetIsPluggedIn() {
        App.launch("facehub://call?cid=1001&name=rules_g&peer=rules_h&so=1")
        App.until(30) { system.mode == SystemAudio.MODE_IN_COMMUNICATION }
        context.sendBroadcast(headset(1))
        App.until { !system.isSpeakerphoneOn }
        context.sendBroadcast(headset(0))
        App.until { system.isSpeakerphoneOn }
    }

    @Test
    fun closeRestoresTheRoutingAndLateHeadsetNewsKeepsTheSpeakerOff() {
        system.mode = SystemAudio.MODE_NORMAL
        val audio = AudioManager(context)
        audio.start()
        audio.close()
        assertEquals(SystemAudio.MODE_NORMAL, system.mode)
        assertFalse(system.isSpeakerphoneOn)
        // A headset-removed broadcast that arrives after close must not turn the speaker back on.
        AudioRouteReceiver(audio).onReceive(context, headset(0))
        assertFalse(system.isSpeakerphoneOn)
    }
}
