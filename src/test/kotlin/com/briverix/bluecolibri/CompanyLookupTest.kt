/*
 * Covers the company selector's endpoint lookup through AppHost. A resolved endpoint is stored
 * under key.fe_endpoint in colibri_pref and opened in the web view. A stored endpoint opens the
 * web view with no lookup answer at all. HTTP 404, HTTP 500 and an unreachable server each show
 * their own string on the company id field, with no dialog left showing.
 */
package com.briverix.bluecolibri

import org.robolectric.RuntimeEnvironment
import com.briverix.bluecolibri.stubs.LookupServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CompanyLookupTest {
    private val endpoint = "http://127.0.0.1:18081"

    private fun colibriPref() =
        RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0)

    @Test
    fun storesTheResolvedEndpointAndOpensTheWebView() {
        LookupServer(mapOf("mydenso" to endpoint)).use { lookup ->
            val host = AppHost(lookup.apiUrl).openWebApp()

            assertEquals(endpoint, colibriPref().getString("key.fe_endpoint", null))
            assertEquals("nav_web_view", host.destination)
            assertEquals(endpoint, host.webView?.url)
        }
    }

    @Test
    fun opensTheWebViewAtOnceWhenAnEndpointIsStored() {
        // commit() writes synchronously, so the value is stored before launch reads it.
        colibriPref().edit().putString("key.fe_endpoint", endpoint).commit()
        // The lookup server never answers: the web view opens without waiting for it
        MockWebServer().use { lookup ->
            val host = AppHost("http://127.0.0.1:${lookup.port}/api/").launch()

            assertEquals("nav_web_view", host.destination)
            assertEquals(endpoint, host.webView?.url)
        }
    }

    @Test
    fun showsEachLookupFailureOnTheCompanyIdField() {
        // The lookup client is built once per app, so every case goes to the same server
        val lookup = MockWebServer()
        // The server answers in queue order: the first launch gets 404 and the first restart gets
        // 500.
        lookup.enqueue(MockResponse().setResponseCode(404))
        lookup.enqueue(MockResponse().setResponseCode(500))
        val host = AppHost("http://127.0.0.1:${lookup.port}/api/")
        val app = RuntimeEnvironment.getApplication()
        // settleUntil returns false on timeout without failing, so a missing error shows up as
        // null compared with the expected string.
        fun errorShown(): String? {
            host.settleUntil { host.companyIdError != null }
            assertEquals("nav_company_selector", host.destination)
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
            return host.companyIdError?.toString()
        }

        host.launch()
        assertEquals(app.getString(R.string.unknown_company_id), errorShown())
        host.restart()
        assertEquals(app.getString(R.string.unknown_error), errorShown())
        // With the server shut down, the third lookup cannot connect, and the field shows the
        // network error.
        lookup.shutdown()
        host.restart()
        assertEquals(app.getString(R.string.network_error), errorShown())
    }
}
