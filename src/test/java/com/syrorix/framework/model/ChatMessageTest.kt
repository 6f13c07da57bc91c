/*
 * Checks ChatMessage objects made by its factory: ensureId fixes an id once, and a file message
 * keeps its type and decodes its Base64 payload.
 */
package com.syrorix.framework.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatMessageTest {
    @Test
    fun aMessageTakesItsIdOnceFromTheSendersNameAndTheTime() {
        val message = ChatMessage.factory.createMyMessage("hi", null)
        val id = message.ensureId("rules_a")
        assertTrue(id.matches(Regex("rules_a-\\d+")))
        // A later call with another prefix returns the first id, so the prefix counts only the
        // first time.
        assertEquals(id, message.ensureId("rules_b"))
    }

    @Test
    fun aReceivedFileKeepsItsTypeAndItsBase64Payload() {
        val message = ChatMessage.factory.createFileMessage("a.txt", "text/plain", "aGk=", "data:image/png;base64,", "t1")
        assertEquals("a.txt が届きました。", message.text)
        assertEquals("text/plain", message.mimeType)
        assertEquals("hi", String(message.base64Bytes))
        assertEquals("t1", message.id)
        // Only the part after the comma is kept, and its space becomes a plus.
        message.parseDataUrl("data:image/png;base64,ab cd")
        assertEquals("ab+cd", message.base64Data)
    }
}
