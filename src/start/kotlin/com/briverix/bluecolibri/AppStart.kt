/*
 * Reads its settings from system properties, each with a default, and lets lookup.url override the
 * lookup server's own apiUrl. After launching, it waits for either the web view or a company id
 * error. It then runs each step through AppHost and prints what the step produced: scripts, the
 * latest download, permissions and started activities. Finally it dumps the stored preferences and
 * push tokens and writes a PNG of the screen.
 */
package com.briverix.bluecolibri

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.briverix.bluecolibri.stubs.BackendServer
import com.briverix.bluecolibri.stubs.LookupServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start: Robolectric is the Android host here, and launches MainActivity through the
 * manifest's application and the real Dagger component. Run by the README's start command, never
 * by the test command. It starts the lookup and back-end replacements on 127.0.0.1, plays the
 * steps given in -Dsteps (separated by ";;") and prints what the screen holds after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val backend = BackendServer(File(System.getProperty("version", "stubs/host/data/VERSION")),
            System.getProperty("backend.port", "18080").toInt())
        val lookup = LookupServer(LookupServer.load(File(System.getProperty("endpoints", "stubs/host/data/endpoints.properties"))))
        // When lookup.url is unset, AppHost takes its lookup URL from the already running lookup
        // server.
        val host = AppHost(System.getProperty("lookup.url") ?: lookup.apiUrl).launch()
        // The wait ends at either outcome, or after the default 5000 ms with neither; the screen
        // is printed in every case.
        host.settleUntil { host.destination == "nav_web_view" || host.companyIdError != null }
        println("== start\n${host.screen()}")

        // For example, -Dsteps='restart ;; wait=500' gives the steps "restart" and "wait=500".
        // Blank pieces, such as one after a trailing ";;", are dropped.
        System.getProperty("steps", "").split(";;").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val (kind, arg) = (step.split('=', limit = 2) + "").let { it[0] to it[1] }
            when (kind) {
                "event" -> arg.split(':', limit = 2).let { host.event(it[0], it.getOrElse(1) { "" }) }
                "pause" -> host.pauseWithCookies(arg)
                "restart" -> host.restart()
                "notify" -> host.restart(Intent(host.activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_PATH, arg))
                "page" -> host.webView?.loadUrl(arg)
                "wait" -> host.settle(arg.toLong())
                "download" -> arg.split('|').let { host.download(it[0], it.getOrElse(1) { "" }, it.getOrElse(2) { "" }) }
                "downloaded" -> host.completeDownload(File(arg))
                "dialog" -> host.answerDialog(arg)
                "saveimage" -> host.saveImage(arg)
                "chooser" -> host.openFileChooser()
                "permission" -> host.answerPermissions(arg == "grant")
                "pick" -> host.pickFile(arg.ifEmpty { null })
                "video" -> host.customView(arg == "show")
                else -> error("unknown step $kind")
            }
            // Each step gets a further 400 ms of settling on top of any settling its own action
            // did.
            host.settle()
            println("== $step")
            // Only scripts beginning with "window." are printed, and the list is cleared each
            // step, so each block shows only that step's scripts.
            host.webViewShadow.scripts.filter { it.startsWith("window.") }.forEach { println("script: $it") }
            host.webViewShadow.scripts.clear()
            // The latest download is printed after every step, not just the one that made it;
            // lastId stays -1 until a download is enqueued.
            host.downloads.getRequest(host.downloads.lastId)?.let { shadowOf(it) }?.let {
                println("download ${it.id}: ${it.uri} \"${it.title}\" ${it.mimeType} -> ${it.destination} status ${it.status}")
            }
            shadowOf(host.activity).lastRequestedPermission?.let { println("permissions asked: ${it.requestedPermissions.toList()}") }
            // nextStartedActivity removes the intent it returns, so each started activity is
            // printed once.
            shadowOf(host.activity).nextStartedActivity?.let { println("started: $it") }
            if (host.pageFiles.isNotEmpty()) println("page file chooser answers: ${host.pageFiles}")
            println(host.screen())
        }
        println("colibri_pref: " + host.activity.getSharedPreferences("colibri_pref", 0).all.toSortedMap())
        println("MainActivity preferences: " + host.activity.getPreferences(0).all.toSortedMap())
        println("back end push tokens: ${backend.pushTokens}")
        println("colibri_credentials as stored: " + host.activity.getSharedPreferences("colibri_credentials", 0).all)

        val root = host.activity.window.decorView.rootView
        // A view that is not yet laid out has a width or height of 0, so 480 by 800 is used for
        // that side.
        val bitmap = Bitmap.createBitmap(root.width.takeIf { it > 0 } ?: 480, root.height.takeIf { it > 0 } ?: 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // A dialog has a window of its own: drawn over the activity, centred
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            dialog.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width * 9 / 10, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.AT_MOST))
            // The dialog is laid out at its measured size so that the centring uses real sizes.
            // For example, a dialog 300 px wide on a 480 px bitmap shifts right by 90 px.
            dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
            canvas.translate((bitmap.width - dialog.width) / 2f, (bitmap.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        // The path is relative to the working directory, so outputStream throws if target does not
        // exist.
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to ${png.absolutePath}")
        lookup.close()
        backend.close()
    }
}
