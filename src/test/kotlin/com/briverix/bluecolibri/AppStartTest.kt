/*
 * Checks the first launch with no stored endpoint. MainActivity must land on the company selector
 * with a ProgressDialog showing while the lookup is in flight. The request path must also be
 * endpoints/mydenso under the given API URL.
 */
package com.briverix.bluecolibri

import android.app.ProgressDialog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val lookup = MockWebServer()

    @After
    fun stop() = lookup.shutdown()

    @Test
    fun startsOnTheCompanySelectorAndAsksTheLookupServiceForTheEndpoint() {
        // The lookup holds its answer, however long the start takes
        lookup.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val host = AppHost("http://127.0.0.1:${lookup.port}/api/").launch()

        assertEquals("nav_company_selector", host.destination)
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog && ShadowDialog.getLatestDialog().isShowing)
        // takeRequest waits up to 5 seconds and returns null if nothing arrived, so the path
        // comparison fails instead of hanging.
        assertEquals("/api/endpoints/mydenso", lookup.takeRequest(5, TimeUnit.SECONDS)?.path)
    }
}
