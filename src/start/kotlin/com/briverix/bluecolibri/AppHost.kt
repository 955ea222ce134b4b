package com.briverix.bluecolibri

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.briverix.bluecolibri.stubs.AndroidKeyStoreStandIn
import com.briverix.bluecolibri.ui.webview.JavascriptInterface
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/**
 * The host's side of the app under Robolectric, for the start and the tests: it launches
 * MainActivity through the manifest's application, plays what the page and the system hand the
 * app, and reads back what the screen holds.
 */
class AppHost(lookupUrl: String) {

    init {
        System.setProperty("bluecolibri.lookup.url", lookupUrl)
        AndroidKeyStoreStandIn.install()
    }

    lateinit var controller: ActivityController<MainActivity>

    val activity: MainActivity
        get() = controller.get()

    fun launch(intent: Intent? = null): AppHost {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return this
    }

    /** Ends this activity and starts a new one, as a second start of the app would. */
    fun restart(intent: Intent? = null): AppHost {
        controller.pause().stop().destroy()
        return launch(intent)
    }

    /** Runs the main looper while background calls (Retrofit, OkHttp) come back. */
    fun settle(millis: Long = 400) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Settles until [done] holds, for at most [millis]. */
    fun settleUntil(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) settle(20)
        return done()
    }

    val destination: String
        get() = activity.findNavController(R.id.nav_host_fragment).currentDestination
            ?.let { activity.resources.getResourceEntryName(it.id) } ?: "none"

    /** The company selector shows lookup errors on this field (its content is hidden). */
    val companyIdError: CharSequence?
        get() = activity.findViewById<EditText>(R.id.companyIdInput)?.error

    val webView: WebView?
        get() = activity.findViewById(R.id.webView)

    val webViewShadow: HostWebView
        get() = shadowOf(webView) as HostWebView

    /** A page's `Mobile.event(name, data)` call. */
    fun event(name: String, data: String) {
        (webViewShadow.getJavascriptInterface("Mobile") as JavascriptInterface).event(name, data)
        settle()
    }

    /** Pauses the app, answers its cookie read with [cookies] as the page's script would, resumes. */
    fun pauseWithCookies(cookies: String) {
        controller.pause()
        webViewShadow.lastEvaluatedJavascriptCallback?.onReceiveValue(cookies)
        controller.resume()
        settle()
    }

    /** What the screen holds, one line a thing. */
    fun screen(): String = buildString {
        appendLine("destination: $destination")
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        visibleTexts(root).forEach { appendLine("text: $it") }
        companyIdError?.let { appendLine("company id field error: $it") }
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.let { dialog ->
            val message = (dialog as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text
                ?: dialog.findViewById<TextView>(android.R.id.message)?.text
            appendLine("dialog: ${message ?: dialog.javaClass.simpleName}")
        }
        ShadowToast.getTextOfLatestToast()?.let { appendLine("toast: $it") }
        webView?.let {
            val shadow = shadowOf(it)
            appendLine("web view: ${it.url} (Mobile interface: ${shadow.getJavascriptInterface("Mobile") != null}, " +
                "reloads: ${shadow.reloadInvocations}, cache cleared: ${shadow.wasClearCacheCalled()})")
            CookieManager.getInstance().getCookie(it.url)?.let { cookie -> appendLine("cookie: $cookie") }
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** ShadowWebView that also keeps every script the app evaluates, as a page would receive them. */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
