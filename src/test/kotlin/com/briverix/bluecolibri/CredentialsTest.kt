/*
 * Checks the credential store that a page reaches through native events. A page on the looked-up
 * endpoint can store a username and password and get them back as receiveNativeEvent scripts, and
 * the shared preferences never hold them in plain text. A page from another origin gets nothing,
 * and clearCredentials empties the store. Each test resolves mydenso to a fixed local endpoint
 * through a LookupServer, which @After closes.
 */
package com.briverix.bluecolibri

import com.briverix.bluecolibri.stubs.LookupServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CredentialsTest {
    private val endpoint = "http://127.0.0.1:18083"
    private val lookup = LookupServer(mapOf("mydenso" to endpoint))
    private val host = AppHost(lookup.apiUrl)

    @After
    fun stop() = lookup.close()

    private fun storeAndAskBack(): List<String> {
        host.event("storeUsername", "alice")
        // The quote in the password checks that the served value is escaped inside its string
        // literal, giving \"p\\\"ss\" in the script.
        host.event("storePassword", "p\"ss")
        // Clearing here leaves only the scripts that getCredentials itself produces.
        host.webViewShadow.scripts.clear()
        host.event("getCredentials", "")
        return host.webViewShadow.scripts
    }

    @Test
    fun storesTheCredentialsEncryptedAndServesThemBackToTheEndpointsPage() {
        host.openWebApp()

        assertEquals(
            listOf("window.receiveNativeEvent('serveUsername',\"alice\")", "window.receiveNativeEvent('servePassword',\"p\\\"ss\")"),
            storeAndAskBack()
        )
        val stored = host.activity.getSharedPreferences("colibri_credentials", 0).all
        // No preference key may name the username and no stored value may contain it as plain
        // text.
        assertFalse(stored.keys.any { "username" in it } || stored.values.any { "alice" in it.toString() })
    }

    @Test
    fun servesNothingToAnotherOriginNorOnceCleared() {
        host.openWebApp()

        // An origin other than the endpoint gets no scripts back, even right after storing.
        host.webView!!.loadUrl("https://other.example/login")
        assertEquals(emptyList<String>(), storeAndAskBack())

        // The page returns to the endpoint, so the empty result that follows comes from
        // clearCredentials and not from the origin check.
        host.webView!!.loadUrl("$endpoint/home")
        host.event("clearCredentials", "")
        host.webViewShadow.scripts.clear()
        host.event("getCredentials", "")
        assertEquals(emptyList<String>(), host.webViewShadow.scripts)
    }
}
