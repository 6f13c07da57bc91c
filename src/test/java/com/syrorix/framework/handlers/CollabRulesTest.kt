/*
 * Checks where images and files posted on the app event bus during a call are saved. A name with
 * an extension is saved as name.extension in the Download folder, and a name given with an empty
 * extension is kept unchanged. An empty name gets a timestamped Download name, and a name with a
 * parent-directory segment must not create a file outside Download.
 */
package com.syrorix.framework.handlers

import android.os.Environment
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.EncodedImage
import com.syrorix.testing.App
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CollabRulesTest {
    @After fun close() = App.close()

    @Test
    fun savedNamesStayInDownload() {
        App.launch("facehub://call?cid=1001&name=collab43_a&peer=collab43_b")
        // Gives the call screen time to start, so the save handler is in place before the events
        // are posted.
        App.run(2000)
        val download = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        AppEventBus.post(EncodedImage(byteArrayOf(1), "image/jpg", "shot", "jpg"))
        AppEventBus.post(EncodedImage(byteArrayOf(2), "text/plain", "notes.txt", ""))
        AppEventBus.post(EncodedImage(byteArrayOf(3), "image/jpg", "", "jpg"))
        AppEventBus.post(EncodedImage(byteArrayOf(4), "text/plain", "../escaped", ""))
        assertTrue(File(download, "shot.jpg").exists())
        assertTrue(File(download, "notes.txt").exists())
        // The unnamed image gets an eight-digit and a six-digit timestamp and keeps its jpg
        // extension.
        assertTrue(download.list()!!.any { it.matches(Regex("Download-\\d{8}_\\d{6}\\.jpg")) })
        assertFalse(File(download.parentFile, "escaped").exists())
    }
}
