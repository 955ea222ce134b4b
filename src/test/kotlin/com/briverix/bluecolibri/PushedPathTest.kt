/*
 * Checks that a tapped notification's path, passed to MainActivity as EXTRA_PATH on a restart,
 * opens in the web view. A path starting with / is appended to the endpoint, so /orders/7 gives
 * $endpoint/orders/7. A full URL loads as it stands.
 */
package com.briverix.bluecolibri

import android.content.Intent
import com.briverix.bluecolibri.stubs.LookupServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Alone in its class: the path stays in Events for the rest of the process, as on a device. */
@RunWith(RobolectricTestRunner::class)
class PushedPathTest {

    @Test
    fun opensANotificationsPathUnderTheEndpointOrItsFullUrl() {
        val endpoint = "http://127.0.0.1:18082"
        // use closes the lookup server when the block ends, in place of an @After method.
        LookupServer(mapOf("mydenso" to endpoint)).use { lookup ->
            val host = AppHost(lookup.apiUrl).openWebApp()
            fun tapped(path: String) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra(MainActivity.EXTRA_PATH, path)

            host.restart(tapped("/orders/7"))
            assertEquals("$endpoint/orders/7", host.webView?.url)

            host.restart(tapped("$endpoint/news"))
            assertEquals("$endpoint/news", host.webView?.url)
        }
    }
}
