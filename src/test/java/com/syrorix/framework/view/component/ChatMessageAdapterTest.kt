/*
 * Builds one row per kind of ChatMessage through ChatMessageAdapter.getView, and checks which of
 * four child views each row contains to tell the row layouts apart.
 */
package com.syrorix.framework.view.component

import android.widget.FrameLayout
import com.syrorix.facehub.MainActivity
import com.syrorix.framework.Id
import com.syrorix.framework.model.ChatMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatMessageAdapterTest {
    @Test
    fun eachKindOfMessageGetsItsOwnRow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val make = ChatMessage.factory
        val messages = listOf(make.createMyMessage("mine", null),
            make.createOtherUserMessage("data:image/png;base64,", "theirs", "t1"),
            make.createSystemMessage("notice"),
            make.createFileMessage("a.png", "image/png", ByteArray(1), null),
            make.createFileMessage("a.pdf", "application/pdf", ByteArray(1), null))
        val adapter = ChatMessageAdapter(messages, activity.layoutInflater, activity)
        val ids = listOf(Id.delete, Id.icon, Id.image, Id.wrapper)
        val rows = messages.indices.map { i ->
            val row = adapter.getView(i, null, FrameLayout(activity))
            ids.filter { row.findViewById<android.view.View>(it) != null }
        }
        // Own text has delete, icon and image; another user's text has the icon only; the system
        // notice has none; the image file has icon and image; the other file has icon and a
        // wrapper.
        assertEquals(listOf(listOf(Id.delete, Id.icon, Id.image), listOf(Id.icon), listOf(),
            listOf(Id.icon, Id.image), listOf(Id.icon, Id.wrapper)), rows)
    }
}
