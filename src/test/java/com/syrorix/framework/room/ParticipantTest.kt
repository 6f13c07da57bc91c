/*
 * Checks how Participant's factory reads a server JSON entry into name, role and isOwner.
 */
package com.syrorix.framework.room

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParticipantTest {
    private fun parse(json: String) = Participant.Companion(null).factory(JSONObject(json))

    @Test
    fun theServersEntryGivesNameRoleAndOwner() {
        // isOwner given as TRUE in capitals still makes an owner.
        val p = parse("""{"name":"rules_p","role":"agent","isOwner":"TRUE","mediaStatus":{"_hasVideo":true}}""")
        assertEquals("rules_p", p.name)
        assertEquals("agent", p.role)
        assertTrue(p.isOwner)
    }

    @Test
    fun onlyTheTextTrueMakesAnOwnerAndMissingKeysGiveEmptyText() {
        // Text 1 does not make an owner, and absent name and role come back as empty strings.
        val p = parse("""{"isOwner":"1"}""")
        assertFalse(p.isOwner)
        assertEquals("", p.name)
        assertEquals("", p.role)
    }
}
