package com.briverix.bluecolibri

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.database.CursorWrapper
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.android.internal.view.menu.ContextMenuBuilder
import com.briverix.bluecolibri.stubs.AndroidKeyStoreStandIn
import com.briverix.bluecolibri.ui.webview.JavascriptInterface
import com.github.barteksc.pdfviewer.PDFView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileInputStream

/**
 * The host's side of the app under Robolectric, for the start and the tests: it launches
 * MainActivity through the manifest's application, plays what the page and the system hand the
 * app, and reads back what the screen holds.
 */
class AppHost(lookupUrl: String) {

    init {
        // Set before any launch, so the app built at launch sends its lookup to this URL.
        System.setProperty("bluecolibri.lookup.url", lookupUrl)
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(HostDownloads::class.java, "downloads")
    }

    /** What the page's file chooser callback received, one entry a call. */
    val pageFiles = mutableListOf<List<Uri>?>()

    /**
     * Replaced at each launch; activity always reads the current controller.
     */
    lateinit var controller: ActivityController<MainActivity>

    val activity: MainActivity
        get() = controller.get()

    fun launch(intent: Intent? = null): AppHost {
        // setup() runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return this
    }

    /** Launches the app and waits for the web view, which opens once the endpoint is known. */
    fun openWebApp(): AppHost {
        launch()
        // Gives up after five seconds even if the web view never opens; callers check destination
        // themselves.
        settleUntil { destination == "nav_web_view" }
        return this
    }

    /** Ends this activity and starts a new one, as a second start of the app would. */
    fun restart(intent: Intent? = null): AppHost {
        // Full teardown first, so the new activity runs onCreate again with the new intent.
        controller.pause().stop().destroy()
        return launch(intent)
    }

    /** Runs the main looper while background calls (Retrofit, OkHttp) come back. */
    fun settle(millis: Long = 400) {
        // The paused main looper runs posted tasks only when idled. The sleep lets background
        // threads post their results. The do-while makes one pass even when millis is 0.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Settles until [done] holds, for at most [millis]. */
    fun settleUntil(millis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        // Checks in 20 ms slices, so it can run one slice past [millis]; the result is the last
        // check of [done].
        while (!done() && System.currentTimeMillis() < end) settle(20)
        return done()
    }

    /**
     * "none" when there is no destination, so comparisons never see null.
     */
    val destination: String
        get() = activity.findNavController(R.id.nav_host_fragment).currentDestination
            ?.let { activity.resources.getResourceEntryName(it.id) } ?: "none"

    /** The company selector shows lookup errors on this field (its content is hidden). */
    val companyIdError: CharSequence?
        get() = activity.findViewById<EditText>(R.id.companyIdInput)?.error

    val webView: WebView?
        get() = activity.findViewById(R.id.webView)

    /**
     * Throws ClassCastException unless HostWebView is the shadow of WebView in this run.
     */
    val webViewShadow: HostWebView
        get() = shadowOf(webView) as HostWebView

    /** A page's `Mobile.event(name, data)` call. */
    fun event(name: String, data: String) {
        (webViewShadow.getJavascriptInterface("Mobile") as JavascriptInterface).event(name, data)
        // The interface may post work or start calls; settling lets them land before the caller
        // looks.
        settle()
    }

    /** Pauses the app, answers its cookie read with [cookies] as the page's script would, resumes. */
    fun pauseWithCookies(cookies: String) {
        controller.pause()
        // Must come between pause and resume: it answers the callback of the last evaluated
        // script, taken as the pause's cookie read.
        webViewShadow.lastEvaluatedJavascriptCallback?.onReceiveValue(cookies)
        controller.resume()
        settle()
    }

    /** The WebView's download listener, as a link to a file starts it. */
    fun download(url: String, mimeType: String, contentDisposition: String) {
        // Arguments in DownloadListener order: url, user agent, content disposition, mime type,
        // length.
        webViewShadow.downloadListener.onDownloadStart(url, "Mozilla/5.0", contentDisposition, mimeType, 0)
        settle()
    }

    /** The system finishes the latest download with the bytes of [content] and broadcasts it. */
    fun completeDownload(content: File) {
        // Completes only the most recent enqueue, as recorded by HostDownloadManager.
        val id = downloads.lastId
        val request = shadowOf(downloads.getRequest(id))
        // The destination's directories may not exist on the host, so they are made first.
        File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(content.readBytes())
        // The status is set before the broadcast, since the app's receiver queries it.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        settle()
    }

    val downloads: HostDownloadManager
        get() = shadowOf(activity.getSystemService(DownloadManager::class.java)) as HostDownloadManager

    /** Types [text] into the dialog's field and presses its positive button. */
    fun answerDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Fills the first EditText found anywhere in the dialog's views.
        dialog.window!!.decorView.allViews().filterIsInstance<EditText>().first().setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** A long press on an image of the page, then "save image" in the context menu. */
    fun saveImage(url: String) {
        // Set before the menu is built, because the menu is built from the hit test result.
        webViewShadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url))
        val menu = ContextMenuBuilder(activity)
        webView!!.createContextMenu(menu)
        // Found by its title, not its position; throws NoSuchElementException if no item has that
        // title.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == activity.getString(R.string.save_image) }
        menu.performItemAction(item, 0)
        settle()
    }

    /** The page's file input asks for a file. */
    fun openFileChooser() {
        // Each call's Uris, or null, go to pageFiles; the params argument is null.
        webViewShadow.webChromeClient.onShowFileChooser(webView, { pageFiles += it?.toList() }, null)
        settle()
    }

    /** The user answers the app's latest permission request. */
    fun answerPermissions(grant: Boolean) {
        // With no pending request nothing happens.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // Also granted on the application, so later permission checks agree with the answer.
        if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) { if (grant) PERMISSION_GRANTED else PERMISSION_DENIED }
        // Delivered as the system does: the answer to "@android:requestPermissions:", which also ends the pending request.
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
        settle()
    }

    /** The activity started for a result (the chooser) answers with [uri], or is cancelled. */
    fun pickFile(uri: String?) {
        // Takes started activities until the chooser; any before it are discarded. Without a
        // chooser nothing is answered.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action == Intent.ACTION_CHOOSER } ?: return
        val result = uri?.let { Intent().setData(Uri.parse(it)) }
        // A null uri cancels, with no data.
        shadowOf(activity).receiveResult(started.intent, if (uri != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
        settle()
    }

    /** The page's video goes full screen, or back. */
    fun customView(show: Boolean) {
        // The custom view callback passed here does nothing.
        if (show) webViewShadow.webChromeClient.onShowCustomView(FrameLayout(activity)) {} else webViewShadow.webChromeClient.onHideCustomView()
        settle()
    }

    /**
     * Count of toasts already reported, so each screen() lists only new ones.
     */
    private var toastsSeen = 0

    /** What the screen holds, one line a thing, with the toasts shown since the last look. */
    fun screen(): String = buildString {
        appendLine("destination: $destination")
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        visibleTexts(root).forEach { appendLine("text: $it") }
        companyIdError?.let { appendLine("company id field error: $it") }
        mapOf(R.id.fullscreen to "full-screen view", R.id.progressBar to "progress bar")
            .forEach { (id, name) -> if (activity.findViewById<View>(id)?.visibility == View.VISIBLE) appendLine("$name: shown") }
        activity.findViewById<PDFView>(R.id.pdfView)?.takeIf { it.visibility == View.VISIBLE }
            ?.let { appendLine("PDF view: shown, ${it.pageCount} pages") }
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.let { dialog ->
            val texts = dialog.window!!.decorView.allViews().filterIsInstance<TextView>().filter { it.isShown }.map { it.text }
            appendLine("dialog: ${dialog.javaClass.simpleName} $texts")
        }
        val toasts = shadowOf(activity.application).shownToasts
        // The toast's text is read by reflection from its shadow.
        toasts.drop(toastsSeen).forEach { appendLine("toast: ${ReflectionHelpers.getField<String>(shadowOf(it), "text")}") }
        toastsSeen = toasts.size
        webView?.let {
            val shadow = shadowOf(it)
            appendLine("web view: ${it.url} (Mobile interface: ${shadow.getJavascriptInterface("Mobile") != null}, " +
                "reloads: ${shadow.reloadInvocations}, cache cleared: ${shadow.wasClearCacheCalled()})")
            CookieManager.getInstance().getCookie(it.url)?.let { cookie -> appendLine("cookie: $cookie") }
        }
    }

    /**
     * Depth-first, each view before its children.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

    /**
     * A view that is not VISIBLE hides its whole subtree. Only visibility is checked, not size.
     * Leaves other than TextView give nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The system's download manager: the query also answers each download's media type, as on a device. */
@Implements(DownloadManager::class)
class HostDownloadManager : ShadowDownloadManager() {
    /**
     * -1 until the first enqueue.
     */
    var lastId = -1L

    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long = super.enqueue(request).also { lastId = it }

    @Implementation
    override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
        // MEDIA_TYPE is this wrapper's own column index; reads of it go to the request's mime
        // type.
        override fun getColumnIndex(name: String) =
            if (name == DownloadManager.COLUMN_MEDIA_TYPE) MEDIA_TYPE else super.getColumnIndex(name)

        // The request is found through the row's COLUMN_ID, so the cursor must be on a row.
        override fun getString(column: Int): String? = if (column != MEDIA_TYPE) super.getString(column) else
            shadowOf(getRequest(getLong(getColumnIndex(DownloadManager.COLUMN_ID)))).mimeType?.toString()
    }

    private companion object {
        const val MEDIA_TYPE = 100
    }
}

/** The system's downloads provider: content://downloads/all_downloads/ID opens the downloaded file. */
class HostDownloads : ContentProvider() {
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val manager = shadowOf(context!!.getSystemService(DownloadManager::class.java))
        // The last path segment must be a number, else toLong throws NumberFormatException.
        val request = shadowOf(manager.getRequest(uri.lastPathSegment!!.toLong()))
        // Always opened read-only, whatever mode is asked for.
        return ParcelFileDescriptor.open(File(request.destination.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun onCreate() = true
    /**
     * Only openFile is used; the other operations answer nothing.
     */
    override fun getType(uri: Uri): String? = null
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/**
 * Stand-in for the device's PdfRenderer, whose native code Robolectric lacks: like the device's, it
 * refuses an encrypted document with a SecurityException and opens any other.
 */
@Implements(PdfRenderer::class)
class HostPdfRenderer {
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to one char, so the raw bytes can be searched as text without
        // decoding errors.
        val document = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // The same exception type as on a device, so the app's handling of encrypted PDFs runs.
        if ("/Encrypt" in document) throw SecurityException("password required or incorrect password")
    }
}

/** The WebView provider's reading of a file chooser's result, which Robolectric lacks. */
@Implements(WebChromeClient.FileChooserParams::class)
class HostFileChooserParams {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}

/** ShadowWebView that also keeps every script the app evaluates, as a page would receive them. */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        // Recorded before delegating, so a script is kept even if evaluation throws.
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
