/*
 * Runs each call-setup loader's onResult directly on a CallInfo with the backend replacement
 * started. It also collects the ShowError messages that the loaders post on AppEventBus, to check
 * both the fields they fill in and their error paths.
 */
package com.syrorix.framework.setup

import com.squareup.otto.Subscribe
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.CallInfo
import com.syrorix.framework.CallSettings
import com.syrorix.framework.action.ShowError
import com.syrorix.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The call setup loaders against the backend replacement: their rules and error paths. */
@RunWith(RobolectricTestRunner::class)
class ConfigLoadersTest {
    private val errors = mutableListOf<String>()
    private val listener = object {
        @Subscribe fun on(e: ShowError) { errors += e.message }
    }

    /** The media host, as DestinationLoader sets it. */
    private val settings = CallSettings().apply { iceConfig.setHost("media.callhost.example") }

    @Before
    fun start() = Backend.start()

    private fun load(loader: com.syrorix.framework.config.ConfigCallback, config: CallInfo): CallInfo {
        AppEventBus.register(listener)
        // The listener is registered only around the loader call, and finally unregisters it even
        // when the loader throws, as DestinationLoader does for an unknown company. The assertions
        // right after the call rely on onResult having done its work before it returns.
        try { loader.onResult(config, settings) } finally { AppEventBus.unregister(listener) }
        return config
    }

    @Test
    fun oemParametersAreDecryptedIntoTheCall() {
        // The loader turns the axol parameter into user, peer and company, and the call becomes
        // valid.
        val config = load(OemConfigLoader(), CallInfo().apply { axol = "oemB10001zK3" })
        assertEquals("guest01", config.userName)
        assertEquals("agent01", config.peerName)
        assertEquals("1001", config.companyId)
        assertTrue(config.isValid)
    }

    @Test
    fun unknownOemParametersMakeTheCallInvalid() {
        val config = load(OemConfigLoader(), CallInfo().apply { axol = "oemZZZ" })
        assertFalse(config.isValid)
        // Exactly one error is posted for the bad parameters.
        assertEquals(listOf("無効なパラメータです。"), errors)
    }

    @Test
    fun emptyTicketAndParametersAskNothing() {
        val config = CallInfo().apply { name = "config_q" }
        load(TicketLoader(), config)
        // With no ticket and no axol set, neither loader changes userName, which here comes from
        // name, and neither posts an error.
        load(OemConfigLoader(), config)
        assertEquals("config_q", config.userName)
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun companyConfigFillsPalettesAndResolutions() {
        val settings = load(CompanyConfigLoader(), CallInfo().apply { cid = "1001" }).settings
        assertEquals("#0000ff", settings.secondaryPalette.color)
        assertEquals(4, settings.primaryPalette.width)
        assertEquals(720, settings.resolutions.get("high").height)
        assertTrue(settings.notice.isCaptureNotice)
    }

    @Test
    fun unknownCompanyKeepsDefaultSettings() {
        val config = CallInfo().apply { cid = "9999" }
        val before = config.settings
        load(CompanyConfigLoader(), config)
        // Even an unknown company gets a new settings object, holding defaults such as a primary
        // profile width of 0.
        assertTrue(config.settings !== before)
        assertEquals(0, config.settings.primaryProfile.width)
    }

    @Test(expected = NullPointerException::class)
    fun unknownCompanyHasNoDestination() {
        load(DestinationLoader(), CallInfo().apply { cid = "9999" })
    }
}
