/*
 * Checks the web app's start and its reactions to the page's native events, against a local
 * backend whose /VERSION file says 1.0.0 and a lookup that maps mydenso to it. It covers the web
 * view's setup, sending the push token after an auth event, clearing the cache and reloading on a
 * version change, and keeping the accessToken cookie across a pause and a restart. Results are
 * read from the colibri_pref preferences, the backend's recorded pushTokens and Robolectric's
 * WebView shadow.
 */
package com.briverix.bluecolibri

import android.webkit.CookieManager
import com.briverix.bluecolibri.stubs.BackendServer
import com.briverix.bluecolibri.stubs.LookupServer
import com.briverix.bluecolibri.ui.webview.JavascriptInterface
import com.briverix.bluecolibri.ui.webview.WebClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import java.util.logging.StreamHandler

@RunWith(RobolectricTestRunner::class)
class WebAppTest {
    /**
     * The temp file feeds GET /VERSION, which is why 1.0.0 turns up as the stored API version in
     * the version test.
     */
    private val backend = BackendServer(File.createTempFile("VERSION", "").apply { writeText("1.0.0\n") })
    private val lookup = LookupServer(mapOf("mydenso" to backend.url))
    private val host = AppHost(lookup.apiUrl)
    /**
     * The same preferences file that the app writes its push token, versions and cache flag to.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0)

    @After
    fun stop() {
        lookup.close()
        backend.close()
    }

    @Test
    fun loadsTheEndpointWithTheMobileInterface() {
        host.openWebApp()

        val webView = host.webViewShadow
        assertEquals(backend.url, webView.lastLoadedUrl)
        assertTrue(host.webView!!.settings.javaScriptEnabled)
        assertTrue(webView.getJavascriptInterface("Mobile") is JavascriptInterface)
        assertTrue(webView.webViewClient is WebClient)
    }

    @Test
    fun registersThePushTokenOnlyOnceOneIsStored() {
        val log = ByteArrayOutputStream()
        // A handler on the root logger captures everything logged from here on, so the log can
        // later be searched for the push token.
        val handler = StreamHandler(log, SimpleFormatter()).also { Logger.getLogger("").addHandler(it) }
        host.openWebApp()

        host.event("auth", "jwt-1")
        // The backend records the form under the bearer it received, jwt-1, once the PUT arrives;
        // settleUntil waits for that.
        host.settleUntil { "jwt-1" in backend.pushTokens }
        assertEquals(
            mapOf("token" to prefs.getString("key.pushToken", null), "projectID" to "bluecolibri-mydenso"),
            backend.pushTokens["jwt-1"]
        )
        // A release build writes no request body (the push token) to the log
        handler.flush()
        Logger.getLogger("").removeHandler(handler)
        // The handler is flushed and removed first, so every line written so far is in log and
        // nothing later is added.
        assertFalse(prefs.getString("key.pushToken", null)!! in log.toString())

        // Once no push token is stored, a new auth event sends nothing, so jwt-2 never reaches the
        // backend.
        prefs.edit().remove("key.pushToken").commit()
        host.event("auth", "jwt-2")
        assertFalse("jwt-2" in backend.pushTokens)
    }

    @Test
    fun clearsTheCacheAndReloadsWhenAVersionChanges() {
        host.openWebApp()

        host.event("version", "2.0.0")
        host.settleUntil { host.webViewShadow.reloadInvocations > 0 }
        // The API version comes from the backend's /VERSION and the frontend version from the
        // event.
        assertEquals("1.0.0", prefs.getString("key.apiVersion", null))
        assertEquals("2.0.0", prefs.getString("key.frontendVersion", null))
        // The first change both clears the web view cache and reloads the page exactly once.
        assertTrue(host.webViewShadow.wasClearCacheCalled())
        assertEquals(1, host.webViewShadow.reloadInvocations)

        // The same versions again: nothing happens
        host.event("version", "2.0.0")
        assertEquals(1, host.webViewShadow.reloadInvocations)

        // A second change within 5 s turns clearing off instead of clearing again
        host.event("version", "2.0.1")
        host.settleUntil { !prefs.getBoolean("key.cacheClearEnabled", true) }
        assertFalse(prefs.getBoolean("key.cacheClearEnabled", true))
        assertEquals(1, host.webViewShadow.reloadInvocations)
    }

    @Test
    fun keepsTheAccessTokenCookieForTheNextStart() {
        host.openWebApp()

        host.pauseWithCookies("""{"other":"x"}""")
        // A cookie JSON without accessToken saves nothing under AccesToken in the activity's own
        // preferences.
        assertNull(host.activity.getPreferences(0).getString("AccesToken", null))

        host.pauseWithCookies("""{"accessToken":"tok-1","other":"x"}""")
        assertEquals("tok-1", host.activity.getPreferences(0).getString("AccesToken", null))

        // On restart the saved token is set back as a quoted accessToken cookie for the endpoint,
        // and the page is reloaded once.
        host.restart()
        assertEquals("accessToken=\"tok-1\"", CookieManager.getInstance().getCookie(backend.url))
        assertEquals(1, host.webViewShadow.reloadInvocations)
    }
}
