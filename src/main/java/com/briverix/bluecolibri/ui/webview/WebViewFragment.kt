/*
 * Hosts the web frontend at preferences.endpoint in a WebView and connects it to native features.
 * Page JavaScript calls Mobile.event, which dispatches on EventType to push-token registration, a
 * version check, or reading and writing credentials in encrypted preferences. Downloads go through
 * DownloadManager, and the completion broadcast either opens the Downloads app, hands the file to
 * another app, or shows PDFs in the embedded PDFView; the onlyDownload field carries the choice
 * from start to completion. Uploads pass uploadMessage from onShowFileChooser to onActivityResult,
 * sometimes by way of a permission request. An access token read from page cookies in onPause is
 * set back as a cookie on a later onViewCreated.
 */
package com.briverix.bluecolibri.ui.webview

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.util.Log
import android.view.ContextMenu
import android.view.ContextMenu.ContextMenuInfo
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebSettings
import android.webkit.WebSettings.PluginState
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.briverix.bluecolibri.BaseFragment
import com.briverix.bluecolibri.Events
import com.briverix.bluecolibri.R
import com.briverix.bluecolibri.network.ApiClient
import com.briverix.bluecolibri.preferences.Preferences
import com.briverix.bluecolibri.utils.Encryption
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest

import java.io.File
import java.io.IOException

import javax.inject.Inject

import org.json.JSONObject

/**
 * Passed by showFileChooser to startActivityForResult and matched in onActivityResult to answer
 * uploadMessage.
 */
const val FILE_CHOOSER_RESULT_CODE = 1001
const val STORAGE_PERMISSION_CODE = 2001

/**
 * Implements OnPageErrorListener, whose onPageError only logs the page number.
 */
class WebViewFragment : BaseFragment(), OnPageErrorListener {

    // Preference (SharedPreference) for access token between login to logout
    lateinit var sharedPref: SharedPreferences
    /**
     * A single editor is taken once in onViewCreated and reused; each write is followed by commit,
     * which saves synchronously.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * Key for the token taken from the page's accessToken cookie in onPause.
     */
    private val PREF_NAME_ACCESS_TOKEN = "AccesToken"
    /**
     * Key for the flag set once the saved token has been put back as a cookie; while it is false,
     * onPause keeps re-reading the cookies.
     */
    private val PREF_NAME_LOGGED_IN = "LoggedIn"
    /**
     * Set by setVideo and removed by removeVideo, so setVideo must run first or the lateinit read
     * fails.
     */
    private lateinit var fullscreenView: View
    /**
     * Holds the choice of the latest downloadHandler call and is read when a completion broadcast
     * arrives.
     */
    private var onlyDownload: Boolean = false
    private var isLoggedin = false
    /**
     * Read once per onViewCreated; it gates both the cookie capture in onPause and the cookie
     * injection at the end of onViewCreated.
     */
    private var isAlreadyLoggedin = false
    private var accesToken: String = ""
    /**
     * Assigned in onViewCreated, before the bridge callbacks that log events can run.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Routes the permission library's rationale, permanent-denial and denial cases to the dialogs
     * below; only downloadHandlerUnderApi28 uses it.
     */
    private val quickPermissionsOption = QuickPermissionsOptions(
        rationaleMethod = { this.rationaleCallback(it) },
        permanentDeniedMethod = { this.permissionsPermanentlyDenied(it);},
        permissionsDeniedMethod = { this.whenPermAreDenied(it) },
    )

    /**
     * Together with lastCacheClearTimeStamp, lets updateWebview detect a second clear within 5
     * seconds of the last one.
     */
    private var cacheClearCounter = 0
    private var lastCacheClearTimeStamp: Long = 0

    /**
     * Supplies endpoint, pushToken, projectId and cacheClearEnabled; endpoint is read again on
     * each use rather than cached here.
     */
    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var api: ApiClient

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout holds webView, root_layout, fullscreen, pdfView, backBtn and progressBar, all
        // of which are looked up by id below.
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in normal mode, the same state that removeVideo restores.
        requireView().findViewById<LinearLayout>(R.id.root_layout).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.fullscreen).visibility = View.GONE

        //sharedpreference setting
        sharedPref = requireActivity().getPreferences(Context.MODE_PRIVATE)
        editor = sharedPref.edit()
        // Must be assigned before the bridge, the download paths and updateWebview log analytics
        // events.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // Check whether an access token is already saved in shared pref
        val savedAccessToken = sharedPref.getString(PREF_NAME_ACCESS_TOKEN, null)
        // For example, a saved token "t" gives isLoggedin true and accesToken "t"; no saved token
        // leaves accesToken empty.
        if (savedAccessToken == null) {
            isLoggedin = false;
        } else {
            isLoggedin = true
            accesToken = savedAccessToken
        }
        // Check logged in flag
        isAlreadyLoggedin = sharedPref.getBoolean(PREF_NAME_LOGGED_IN, false)

        // Webview chrome client setup
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {

            // Returns true only when the chooser opens now; on the permission path it returns
            // false, and the chooser opens later from onRequestPermissionsResult.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Replaces any earlier callback; onActivityResult answers whichever callback is
                // stored when the result comes back.
                uploadMessage = filePathCallback
                if (ContextCompat.checkSelfPermission(
                        requireContext(), READ_EXTERNAL_STORAGE
                    ) != PERMISSION_GRANTED
                ) {
                    // STORAGE_PERMISSION_CODE must match the check in onRequestPermissionsResult,
                    // which is the only place the chooser opens after permission is granted.
                    requestPermissions(
                        arrayOf<String>(READ_EXTERNAL_STORAGE), STORAGE_PERMISSION_CODE
                    )
                    return false
                } else {
                    showFileChooser()
                    return true
                }
            }

            // Only FrameLayout custom views, as used for fullscreen video, are moved into the
            // fullscreen container.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                if (view is FrameLayout) {
                    setVideo(view)
                }
            }

            // Restores the normal layout after the page leaves fullscreen.
            override fun onHideCustomView() {
                super.onHideCustomView()
                removeVideo()
            }
        }

        // Settings are applied before any loadUrl below, so the first page load already uses them.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically =
            true
        requireView().findViewById<WebView>(
            R.id.webView
        ).settings.mediaPlaybackRequiresUserGesture = true
        // LOAD_NO_CACHE makes every request go to the network instead of the HTTP cache.
        requireView().findViewById<WebView>(R.id.webView).settings.cacheMode =
            WebSettings.LOAD_NO_CACHE
        requireView().findViewById<WebView>(R.id.webView).settings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.webView).settings.allowContentAccess = true
        // Pages loaded from file URLs may not read other file URLs or content from other origins.
        requireView().findViewById<WebView>(R.id.webView).settings.allowFileAccessFromFileURLs = false
        requireView().findViewById<WebView>(
            R.id.webView
        ).settings.allowUniversalAccessFromFileURLs = false
        requireView().findViewById<WebView>(R.id.webView).settings.databaseEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.loadsImagesAutomatically = true
        requireView().findViewById<WebView>(
            R.id.webView
        ).settings.mediaPlaybackRequiresUserGesture = true
        requireView().findViewById<WebView>(R.id.webView).settings.defaultTextEncodingName = "utf-8"
        requireView().findViewById<WebView>(R.id.webView).settings.pluginState = PluginState.ON
        // Remote debugging of the WebView is on only for debuggable builds: the flags ANDed with
        // FLAG_DEBUGGABLE are nonzero only then.
        WebView.setWebContentsDebuggingEnabled(
            0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        )

        // Webview client setup
        requireView().findViewById<WebView>(R.id.webView).webViewClient =
            WebClient(this)


        // The page reaches this as window.Mobile.event(type, payload). The callback runs on a
        // WebView background thread, which is why GETCREDENTIALS posts its work to the view. Types
        // with no branch, such as CONNECTION, do nothing.
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(
            JavascriptInterface { type, payload ->
                if (type == EventType.AUTH.value) {
                    // The token is sent only when push token, endpoint and project id are all set;
                    // a payload "abc" is sent as the header value "Bearer abc".
                    if (preferences.pushToken != null && preferences.endpoint != null && preferences.projectId != null) {
                        api.sendToken(
                            "Bearer $payload",
                            preferences.pushToken!!,
                            preferences.projectId!!,
                        ).enqueue(ApiTokenCallback())
                    }
                } else if (type == EventType.VERSION.value) {
                    // The payload is the version the web app reports; the comparison happens in
                    // VersionCheckCallback.
                    webAppVersionCheck(payload)
                } else if (type == EventType.STOREUSERNAME.value) {
                    // The username goes into the encrypted preferences from Encryption; a null
                    // preferences object is logged as a separate analytics event, and nothing is
                    // stored.
                    Log.e("AUTH", "STOREUSERNAME")
                    try {
                        val encryption = Encryption()
                        val pref = encryption.getEncryptedSharedPreferences(requireContext())
                        pref?.let {  //Meaning its not null
                            it.edit().putString("username", payload).apply()
                            firebaseAnalytics.logEvent("bc_storeusername", null)
                        } ?: kotlin.run {
                            firebaseAnalytics.logEvent("bc_storeusername_esp_null", null)
                        }
                    } catch (e: Exception) {
                        // logError needs the fragment attached, since it reads resources and the
                        // activity.
                        logError(e)
                    }
                } else if (type == EventType.STOREPASSWORD.value) {
                    // Same flow as STOREUSERNAME, under the key "password".
                    Log.e("AUTH", "STOREPASSWORD")
                    try {
                        val encryption = Encryption()
                        val pref = encryption.getEncryptedSharedPreferences(requireContext())
                        pref?.let {  //Meaning its not null
                            it.edit().putString("password", payload).apply()
                            firebaseAnalytics.logEvent("bc_storepassword", null)
                        } ?: kotlin.run {
                            firebaseAnalytics.logEvent("bc_storepassword_esp_null", null)
                        }
                    } catch (e: Exception) {
                        logError(e)
                    }
                } else if (type == EventType.GETCREDENTIALS.value) {
                    Log.e("AUTH", "GETCREDENTIALS")
                    try {
                        // Posted to the UI thread because reading the WebView url and calling
                        // evaluateJavascript must happen there.
                        requireView().findViewById<WebView>(R.id.webView).post {
                            // Credentials are served only when the current page's scheme, host and
                            // port equal the endpoint's; otherwise the event is silently ignored.
                            if (!isEndpointOrigin(requireView().findViewById<WebView>(R.id.webView).url)) {
                                return@post
                            }

                            val encryption = Encryption()
                            val pref = encryption.getEncryptedSharedPreferences(requireContext())
                            pref?.let {  //Meaning its not null
                                val username = it.getString("username", null)
                                val password = it.getString("password", null)
                                // Both values must be stored; if either is missing, nothing is
                                // sent and no event is logged.
                                if (username != null && password != null) {
                                    // Credentials are passed as escaped JS string literals
                                    requireView().findViewById<WebView>(R.id.webView)
                                        .evaluateJavascript(
                                            "window.receiveNativeEvent('serveUsername'," + JSONObject.quote(username) + ")",
                                            null
                                        )
                                    // The page receives two separate calls, username first and
                                    // then password.
                                    requireView().findViewById<WebView>(R.id.webView)
                                        .evaluateJavascript(
                                            "window.receiveNativeEvent('servePassword'," + JSONObject.quote(password) + ")",
                                            null
                                        )
                                    firebaseAnalytics.logEvent("bc_getcredentials", null)
                                }
                            } ?: kotlin.run {
                                firebaseAnalytics.logEvent("bc_getcredentials_esp_null", null)
                            }
                        }
                    } catch (e: Exception) {
                        logError(e)
                    }
                } else if (type == EventType.CLEARCREDENTIALS.value) {
                    // clear() removes every key in the encrypted preferences file, not only
                    // username and password.
                    Log.e("AUTH", "CLEARCREDENTIALS")
                    try {
                        val encryption = Encryption()
                        val pref = encryption.getEncryptedSharedPreferences(requireContext())
                        pref?.let {
                            it.edit().clear().apply()
                            firebaseAnalytics.logEvent("bc_clearcredentials", null)
                        } ?: kotlin.run {
                            firebaseAnalytics.logEvent("bc_clearcredentials_esp_null", null)
                        }
                    } catch (e: Exception) {
                        logError(e)
                    }
                }
            },
            "Mobile"
        )

        // Observer for service events to load a specific path
        Events.serviceEvent.observe(viewLifecycleOwner) { str ->
            val endpoint = preferences.endpoint
            // A null endpoint ignores the event. For example, with endpoint E an event "x/y" loads
            // E + "x/y", while an event string that already contains E is loaded unchanged.
            if (endpoint != null) {
                if (str.contains(endpoint)) {
                    requireView().findViewById<WebView>(R.id.webView).loadUrl(str)
                } else {
                    requireView().findViewById<WebView>(R.id.webView).loadUrl(endpoint + str)
                }
            }
        }

        //Load app frontend at application launch
        val endpoint = preferences.endpoint
        // With no saved endpoint the WebView stays blank.
        if (endpoint != null) {
            requireView().findViewById<WebView>(R.id.webView).loadUrl(endpoint)
        }

        //Download handler
        requireView().findViewById<WebView>(R.id.webView).setDownloadListener { url, _, contentDisposition, mimetype, _ ->
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // API 28 and lower need runtime storage permissions to write into the public
                // Downloads directory, so the download runs only after they are granted.
                downloadHandlerUnderApi28(url, mimetype, contentDisposition)
            } else {
                downloadHandler(url, mimetype, contentDisposition)
            }
        }


        // Context menu setup for download image on Long press
        registerForContextMenu(requireView().findViewById(R.id.webView))

        //Pre-settings the webview for the case of user is logged in but session has not been inititated
        if (savedAccessToken != null && !isAlreadyLoggedin) {
            // Runs once per saved token: the token is set as the accessToken cookie for the
            // endpoint, the flag is committed so later launches skip this, and the page reloads to
            // send the cookie.
            try {
                CookieManager.getInstance()
                    .setCookie(preferences.endpoint, "accessToken=\"" + savedAccessToken + "\"")
                editor.putBoolean(PREF_NAME_LOGGED_IN, true)
                // commit, not apply, so the flag is written before the reload.
                editor.commit()
                requireView().findViewById<WebView>(R.id.webView).reload()
            } catch (e: Exception) {
                Log.e("error", e.toString())
            }

        }
    }


    /**
     * Returns true if the given url has the same scheme, host and port as the configured endpoint
     * @param url url of the currently loaded page
     * */
    private fun isEndpointOrigin(url: String?): Boolean {
        val endpoint = preferences.endpoint ?: return false
        if (url == null) return false
        val page = Uri.parse(url)
        val base = Uri.parse(endpoint)
        // URIs without a host, such as relative or opaque ones, never match.
        if (base.host == null || page.host == null) return false
        return page.scheme.equals(base.scheme, ignoreCase = true) &&
                page.host.equals(base.host, ignoreCase = true) &&
                page.port == base.port
    }

    // Helper methods for the download feature

    /**
     * Helper method for downloading files on API 28 and lower, which needs storage permissions
     * @param url download url
     * @param mimetype mime type of the download
     * @param contentDisposition content disposition header
     * */
    private fun downloadHandlerUnderApi28(url: String, mimetype: String, contentDisposition: String): Any? =
        runWithPermissions(
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            options = quickPermissionsOption
        ) {
            // Runs only once both permissions are granted; a refusal ends in one of the dialogs
            // set up in quickPermissionsOption.
            downloadHandler(url, mimetype, contentDisposition)
        }

    /**
     *
     * @param url download url
     * @param mimetype mime type of the download
     * @param contentDisposition content disposition header
     * */
    private fun downloadHandler(url: String, mimetype: String, contentDisposition: String) {
        try {
            // An empty url is ignored without starting any download.
            if(url.isNullOrEmpty()){
                return
            }
            // Built before the branch but used only on the download path.
            val req = DownloadManager.Request(Uri.parse(url))
            onlyDownload = false
            // For example, "…?id=5&download=true" sets onlyDownload, but "…?download=true" as the
            // first parameter does not, because the match needs the leading "&".
            if (url.contains("&download=true")) {
                onlyDownload = true
            }
            // Files that are neither PDFs nor flagged open in an external viewer page inside the
            // WebView, with no download. PDFs and flagged files are downloaded, e.g. "image/png"
            // without the flag is viewed, while "application/pdf" is downloaded.
            if (mimetype != "application/pdf" && !onlyDownload) {
                requireView().findViewById<WebView>(R.id.webView).loadUrl("https://docs.google.com/gview?embedded=true&url=$url")
            } else {
                // Registered on every download; the receiver reacts to each
                // ACTION_DOWNLOAD_COMPLETE broadcast it gets and looks up that download by id.
                requireActivity().registerReceiver(
                    attachmentDownloadCompleteReceive,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )

                // The name is guessed from contentDisposition, the url and mimetype, and is used
                // both for the notification title and for the destination.
                val filename = URLUtil.guessFileName(url, contentDisposition, mimetype)

                // delete file if it already exists
                try {
                    // An existing file with the same name in public Downloads is deleted first
                    // through the FileProvider; a failure is logged and the download still goes
                    // ahead.
                    val file = File(
                        Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS,
                        "/$filename"
                    )
                    if (file.exists()) {
                        val uri = FileProvider.getUriForFile(
                            requireActivity(),
                            "com.briverix.bluecolibri.mydenso",
                            file
                        )
                        requireActivity().contentResolver.delete(uri, null, null)
                    }
                } catch (e: Exception) {
                    logError(e)
                }

                // Media scanning makes the file visible to other apps; the notification stays
                // after completion, and the destination is the public Downloads directory under
                // the guessed name.
                req.apply {
                    allowScanningByMediaScanner()
                    setTitle(filename)
                    setMimeType(mimetype)
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                }

                val dm = requireContext().getSystemService(Context.DOWNLOAD_SERVICE)
                        as DownloadManager
                // The returned id is not kept; completion is matched through EXTRA_DOWNLOAD_ID in
                // the receiver.
                dm.enqueue(req)

                Toast.makeText(requireContext(), R.string.please_wait, Toast.LENGTH_SHORT)
                    .show()
                // Touches stay blocked until openDownloadedAttachment hides the bar, or until the
                // catch below hides it on failure.
                showProgressbar()
            }
        } catch (e: Exception) {
            hideProgressbar()
            logError(e)
        }
    }

    /**
     * Receiver for finished attachment downloads
     * */
    private var attachmentDownloadCompleteReceive: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val action: String? = intent.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    // A broadcast without an id yields 0, which the query finds no row for.
                    val attachmentId: Long =
                        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                    // The non-null assertion relies on the system passing a context to onReceive.
                    openDownloadedAttachment(context!!, attachmentId)
                }
            }
        }

    /**
     * Helper method for finished downloads
     * @param context info from receiver
     * @param downloadId value from receiver
     * */
    private fun openDownloadedAttachment(context: Context, downloadId: Long) {
        // The progress bar is hidden only when the query returns a row.
        val downloadManager: DownloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query: DownloadManager.Query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor: Cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val downloadStatus: Int =
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri: String? =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val downloadMimeType =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
            hideProgressbar()
            // Only a successful download with a local URI goes on. A flagged download shows a
            // toast and opens the Downloads app. On API 29 and up, a content URI comes from
            // getUriForDownloadedFile; below that, the local URI is parsed and converted in the
            // overload.
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                if (onlyDownload) {
                    // Reset so the next download starts unflagged unless its url sets the flag
                    // again.
                    onlyDownload = false
                    Toast.makeText(context, getString(R.string.download_completed), Toast.LENGTH_LONG).show()
                    val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                    startActivity(intent)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    openDownloadedAttachment(
                        context,
                        downloadManager.getUriForDownloadedFile(downloadId),
                        downloadMimeType
                    )
                } else {
                    openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType)
                }
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close()
    }

    /**
     * Helper method for open downloaded files
     * @param context context
     * @param attachmentUri downloaded File destination
     * @param attachmentMimeType Mime type of downloaded File
     * */
    private fun openDownloadedAttachment(
        context: Context,
        attachmentUri: Uri,
        attachmentMimeType: String
    ) {

        try{
            var attachmentUri = attachmentUri
            if ("file" == attachmentUri.scheme) {
                val file = File(attachmentUri.path)
                attachmentUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.briverix.bluecolibri.mydenso", file
                )
            }
            val openAttachmentIntent = Intent(Intent.ACTION_VIEW)
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType)
            // Assigning flags replaces any earlier ones; addFlags then adds NEW_DOCUMENT next to
            // the read grant.
            openAttachmentIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            openAttachmentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                // PDFs render in the in-app PDFView, with a password dialog first when needed;
                // every other type goes to another app through ACTION_VIEW.
                if (attachmentMimeType == "application/pdf") {
                    // The password dialog's OK passes the typed text to openPdf; a wrong password
                    // ends in openPdf's onError handler.
                    if (checkIfPdfIsPasswordProtected(attachmentUri)) {
                        val input = EditText(requireContext())
                        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getString(R.string.password))
                            .setView(input)
                            .setPositiveButton(getString(R.string.okay)) { _, _ ->
                                openPdf(attachmentUri, input.text.toString())
                            }
                            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()

                    } else {
                        openPdf(attachmentUri,null)
                    }
                } else {
                    startActivity(openAttachmentIntent)
                }
            }catch (e: Exception){
                logError(e)
            }

        }catch (e: Exception){
            logError(e)
        }
    }

    /**
     * Helper method to open downloaded pdf files inside app instead of device
     * @param attachmentUri Uri of the downloaded File
     * @param password if null then ignore, else give users input
     * */
    fun openPdf(attachmentUri: Uri,password: String?){
       try {
           // A null password opens the document without one. Pages are fitted to the width and
           // scroll vertically from the first page.
           requireView().findViewById<PDFView>(R.id.pdfView)
               .fromUri(attachmentUri)
               .enableSwipe(true)
               .swipeHorizontal(false)
               .enableDoubletap(true)
               .defaultPage(0)
               .enableAnnotationRendering(false)
               .password(password)
               .scrollHandle(null)
               .enableAntialiasing(true)
               .spacing(0)
               .autoSpacing(false)
               .pageFitPolicy(FitPolicy.WIDTH)
               .fitEachPage(false)
               .pageSnap(false)
               .pageFling(false)
               .nightMode(false)
               .onError {
                   // The exact text of the library's password error is matched so that the
                   // localized password_required message can be shown; other errors show their own
                   // message.
                   if (it.localizedMessage == "Password required or incorrect password."){
                       Toast.makeText(requireContext(),getString(R.string.password_required),Toast.LENGTH_LONG).show()
                   }else{
                       Toast.makeText(requireContext(),it.localizedMessage,Toast.LENGTH_LONG).show()
                   }
                   requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
                   requireView().findViewById<ImageButton>(R.id.backBtn).visibility = View.GONE
               }
               .load()


           // The viewer is shown as soon as load() is called, before rendering ends; onError hides
           // it again.
           requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
           requireView().findViewById<ImageButton>(R.id.backBtn).visibility = View.VISIBLE

           // The back button only hides the viewer; the loaded document is not released here.
           requireView().findViewById<ImageButton>(R.id.backBtn).setOnClickListener {
               requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
               requireView().findViewById<ImageButton>(R.id.backBtn).visibility = View.GONE
           }
       }catch (e: Exception){
           logError(e)
       }

    }

    /**
     * Helper method to check if PDF is password protected or not when user try to open pdf files inside app instead of device
     * @param uri uri of the downloaded File
     * */
    @Throws(IOException::class)
    fun checkIfPdfIsPasswordProtected(uri: Uri): Boolean {
        // Without a descriptor, the file is treated as unprotected.
        val descriptor = requireContext().contentResolver.openFileDescriptor(uri, "r") ?: return false
        return try {
            // PdfRenderer throws SecurityException for a password-protected document, so success
            // means no password. An IOException passes to the caller's catch.
            PdfRenderer(descriptor)
            false
        } catch (e: SecurityException) {
            true
        }
    }

    /**
     * Helper method for PDFView lib
     * */
    override fun onPageError(page: Int, t: Throwable?) {
        // Only logs; the other pages keep rendering.
        Log.e("bc_error","Cannot load page $page")
    }

    /**
     * Helper method for webApp auth and autoLogin
     * */
    override fun onPause() {
        //Saving the cookies if user has logged in for the first time
        if (!isAlreadyLoggedin) {
            // The first script defines getCookies in the page's global scope and the second calls
            // it. evaluateJavascript returns the result JSON-encoded, e.g. {"accessToken":"t"},
            // and document.cookie shows only cookies that are not HttpOnly.
            requireView().findViewById<WebView>(R.id.webView).evaluateJavascript(
                "var getCookies = function(){\n" +
                        "  var pairs = document.cookie.split(\";\");\n" +
                        "  var cookies = {};\n" +
                        "  for (var i=0; i<pairs.length; i++){\n" +
                        "    var pair = pairs[i].split(\"=\");\n" +
                        "    cookies[(pair[0]+'').trim()] = unescape(pair.slice(1).join('='));\n" +
                        "  }\n" +
                        "  return cookies;\n" +
                        "}", null
            );
            requireView().findViewById<WebView>(R.id.webView)
                .evaluateJavascript("getCookies();", { s: String? ->
                    if (s != null) {
                        try {
                            val jObject = JSONObject(s)
                            try {
                                // getString throws when the key is absent, which ends up in the
                                // "empty cookie" log.
                                val cookieAccessToken = jObject.getString("accessToken")
                                // Only the token is saved here; a later onViewCreated finds the
                                // token with the flag still false, sets the cookie, and then sets
                                // the flag.
                                editor.putString(PREF_NAME_ACCESS_TOKEN, cookieAccessToken)
                                editor.commit()
                            } catch (e: Exception) {
                                Log.e("error", "empty cookie")
                            }
                        } catch (t: Exception) {
                            Log.e("error", "cookies are not JSON")
                        }
                    }
                })
        }
        // The cookie script runs asynchronously, so its callback may run after the fragment has
        // paused.
        super.onPause()
    }


// Helper methods for the upload feature
    private var uploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Helper method for open file chooser
     * */
    private fun showFileChooser() {
        // Any openable file of any type can be picked; one result comes back through
        // onActivityResult.
        val i = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        // The chooser title comes from file_chooser; the result is handled under
        // FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(
            Intent.createChooser(
                i, getString(R.string.file_chooser)
            ), FILE_CHOOSER_RESULT_CODE
        )
    }

// Helper methods for the Image save feature
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenuInfo?) {
        // The hit test reflects the element that was long-pressed when the menu opened.
        super.onCreateContextMenu(menu, v, menuInfo)

        // Get the HitTestResult of the selected item
        val result = requireView().findViewById<WebView>(R.id.webView).hitTestResult

        // Check if the item clicked is an image
        if (result.type == HitTestResult.IMAGE_TYPE || result.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Create a context menu item
            val saveImageItem = menu.add(
                Menu.NONE,
                1,
                Menu.NONE,
                getString(R.string.save_image)
            )

            // Give the context menu item a click listener
            saveImageItem.setOnMenuItemClickListener {
                // Get the URL of the image that was clicked
                val imageUrl = result.extra
                // The image is queued with DownloadManager's default destination, and the success
                // toast appears when it is queued, not when it finishes.
                if (URLUtil.isValidUrl(imageUrl)) {
                    val request = DownloadManager.Request(Uri.parse(imageUrl))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE)
                            as DownloadManager
                    downloadManager.enqueue(request)
                    Toast.makeText(requireContext(), getString(R.string.image_saved_success), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(requireContext(), getString(R.string.image_saved_error), Toast.LENGTH_SHORT).show();
                }
                // Returning false lets normal menu item handling go on.
                false
            }
        }
    }


    /**
     * HelperMethods for the file chooser result
     * @param requestCode Int
     * @param resultCode Int
     * @param intent intent of the activity result
     *
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the file chooser code is handled; other codes are ignored here.
        super.onActivityResult(requestCode, resultCode, intent)
        when (requestCode) {
            // FILE_CHOOSER_RESULT_CODE is the code passed by showFileChooser. The callback is nulled
            // after use because WebView expects exactly one answer per onShowFileChooser call.
            FILE_CHOOSER_RESULT_CODE ->
                if (null != uploadMessage) {
                    uploadMessage!!.onReceiveValue(
                        FileChooserParams.parseResult(resultCode, intent)
                    )
                    uploadMessage = null
                }
        }
    }

    /**
     * HelperMethods for onRequestPermissionsResult
     * @param requestCode Int
     * @param grantResults permission result
     * @param permissions permission
     *
     * */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is read because exactly one permission is requested under
        // STORAGE_PERMISSION_CODE. A denial leaves uploadMessage unanswered.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
            showFileChooser()
        }
    }

// Helper methods for the fullscreen video feature
    /**
     * HelperMethods for setVideo
     * @param view View of fullscreen
     *
     * */
    fun setVideo(view: View) {
        // The fullscreen view is kept so removeVideo can detach it, and the normal layout is
        // hidden while the view is shown.
        fullscreenView = view

        requireView().findViewById<FrameLayout>(R.id.fullscreen).addView(fullscreenView)
        requireView().findViewById<FrameLayout>(R.id.fullscreen).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.root_layout).visibility = View.GONE
    }

    /**
     * HelperMethods for removeVideo called on onHideCustomView of the WebChromeClient
     *
     * */
    fun removeVideo() {
        // Reverses setVideo: detaches the stored view and shows the normal layout again.
        requireView().findViewById<FrameLayout>(R.id.fullscreen).removeView(fullscreenView)
        requireView().findViewById<FrameLayout>(R.id.fullscreen).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.root_layout).visibility = View.VISIBLE
    }

// Helper methods for app version check
    /**
    * HelperMethods for version check
    * @param  newFrontendVersion version reported by the web app
    * Calls VersionCheckCallback
    * */
    internal fun webAppVersionCheck(newFrontendVersion: String) {
        // The page-reported version and this fragment are passed to VersionCheckCallback, which
        // handles the server's answer.
        api.getVersion().enqueue(VersionCheckCallback(newFrontendVersion, this))
    }
// helper method for cache clear
    /**
     * HelperMethods for cache clear
     * Uses preferences: Preferences
     * */
    internal fun updateWebview() {
        // Does nothing once cacheClearEnabled is false. The first call clears, because the
        // timestamp starts at 0. A second call 3 s later has counter 2 and a gap under 5000 ms, so
        // clearing is switched off in Preferences and nothing is cleared. A second call 6 s later
        // clears again. The counter never resets, so after the first call only the gap decides.
        if (preferences.cacheClearEnabled) {
            val now = System.currentTimeMillis()
            cacheClearCounter += 1
            if (now - lastCacheClearTimeStamp < 5000 && cacheClearCounter > 1) {
                preferences.cacheClearEnabled = false
                val bundle = Bundle()
                bundle.putString("timestamp", now.toString())
                firebaseAnalytics.logEvent("bc_cache_clear_disabled", bundle)
                return
            } else {
                val bundle = Bundle()
                bundle.putString("timestamp", now.toString())
                firebaseAnalytics.logEvent("bc_cache_clear", bundle)

                // Stamped before the deletions, so the 5-second window is measured from when this
                // clear began.
                lastCacheClearTimeStamp = System.currentTimeMillis()
                try {

                    // Removes the activity's cache directory and everything in it.
                    requireActivity().cacheDir?.deleteRecursively()

                    //webview cache database deletion
                    requireActivity().deleteDatabase("webview.db")
                    requireActivity().deleteDatabase("webviewCache.db")

                    //webview storage deletion in the app data dir
                    val dataStorageDir: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // dataDir exists from API 24; earlier versions use applicationInfo's path
                        // string. The Any? type holds either a File or a String, and both turn
                        // into the same path text below.
                        requireActivity().dataDir
                    } else {
                        requireActivity().applicationInfo?.dataDir

                    }

                    // Each WebView storage directory under app_webview/Default is deleted on its
                    // own; a false result from deleteRecursively is ignored.
                    File("$dataStorageDir/app_webview/Default/blob_storage").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/databases").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/Service Worker").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/Session Storage").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/QuotaManager").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/QuotaManager-journal").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/GPUCache").deleteRecursively()
                    File("$dataStorageDir/app_webview/Default/Local Storage").deleteRecursively()

                    // Clears the WebView's history, form data and cache, including disk files,
                    // then reloads the current page.
                    if (requireView().findViewById<WebView>(R.id.webView) != null) {
                        //delete web cache
                        requireView().findViewById<WebView>(R.id.webView).clearHistory()
                        requireView().findViewById<WebView>(R.id.webView).clearFormData()
                        requireView().findViewById<WebView>(R.id.webView).clearCache(true)
                        requireView().findViewById<WebView>(R.id.webView).reload()
                    }
                } catch (e: Exception){
                    logError(e)
                }
            }
        }
    }

// Helper methods for progressbar manage

    /**
     * HelperMethods for set and show progressbar
     *
     * */
    fun showProgressbar() {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideProgressbar clears
        // it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.VISIBLE

    }

    /**
     * HelperMethods for set and hide progressbar
     *
     * */
    fun hideProgressbar() {
        // Wrapped in try because it can run from a broadcast after the view or activity is gone,
        // when requireView and requireActivity throw.
        try {
            requireView().findViewById<FrameLayout>(R.id.progressBar).visibility = View.GONE

            requireActivity().window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            );
        } catch (e: Exception) {
            Log.e("bc_error","hideProgressbar")
        }
    }

    /**
     * HelperMethods for Qperm Library
     *
     * */
    private fun rationaleCallback(req: QuickPermissionsRequest) {
        // proceed asks for the permissions again and cancel drops the request; the dialog cannot
        // be dismissed without choosing.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.permission_denied))
            .setMessage(getString(R.string.allow_to_asking_for_permission))
            .setPositiveButton(getString(R.string.okay)) { _, _ ->
                req.proceed()
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                req.cancel()
            }
            .setCancelable(false)
            .show()

    }

    /**
     * HelperMethods for Qperm Library, if permission is permanently denied
     *
     * */
    private fun permissionsPermanentlyDenied(req: QuickPermissionsRequest) {
        // Opens the app's system settings, the only place a permanently denied permission can
        // still be granted.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.permission_denied))
            .setMessage(getString(R.string.app_settings_permissions_message))
            .setPositiveButton(getString(R.string.app_settings)) { dialog, _ ->
                dialog.dismiss()
                req.openAppSettings()
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                req.cancel()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * HelperMethods for Qperm Library, if permission is denied
     *
     * */
    private fun whenPermAreDenied(req: QuickPermissionsRequest) {
        // The message shows how many were denied out of those requested, e.g. "1/2", followed by
        // the permission_denied text.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.permission_denied))
            .setMessage("${req.deniedPermissions.size}/${req.permissions.size} ${getString(R.string.permission_denied)}")
            .setPositiveButton(getString(R.string.okay)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     *HelperMethods for logging error
     *  @param e Exception
     *
     * */
    internal fun logError(e: Exception) {
        // A null message falls back to unknown_error. The exception is sent to Crashlytics and
        // shown as a toast, which needs the fragment attached, since requireActivity throws
        // otherwise.
        val message = e.localizedMessage ?: getString(R.string.unknown_error)
        Log.e("bc_error", message)
        FirebaseCrashlytics.getInstance().recordException(e)
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }
}
