/*
 * Drives downloads started from the web page and checks where each kind of file ends up. A PDF is
 * queued with DownloadManager under its content-disposition name and, once completeDownload
 * supplies a local file, opens in the app's PDFView. A URL with download=true opens the system
 * downloads screen instead. A password-protected PDF asks for its password in a dialog and opens
 * only with the right one. Other types make no download request and load in an online document
 * viewer inside the web view.
 */
package com.briverix.bluecolibri

import android.app.DownloadManager
import android.view.View
import android.widget.TextView
import com.briverix.bluecolibri.stubs.LookupServer
import com.github.barteksc.pdfviewer.PDFView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val endpoint = "http://127.0.0.1:18084"
    private val lookup = LookupServer(mapOf("mydenso" to endpoint))
    private val host = AppHost(lookup.apiUrl)

    @After
    fun stop() = lookup.close()

    /**
     * The request from the latest enqueue, read through Robolectric's DownloadManager shadow.
     */
    private fun lastRequest() = shadowOf(host.downloads.getRequest(host.downloads.lastId))

    private fun visibility(id: Int) = host.activity.findViewById<View>(id).visibility

    private fun pdfView() = host.activity.findViewById<PDFView>(R.id.pdfView)

    @Test
    fun downloadsAPdfThenOpensItInTheApp() {
        host.openWebApp()

        host.download("$endpoint/files/report.pdf", "application/pdf", "attachment; filename=\"report.pdf\"")
        assertEquals("report.pdf", lastRequest().title)
        assertEquals("application/pdf", lastRequest().mimeType)
        // The file goes to the public Download folder under the name taken from
        // content-disposition.
        assertTrue(lastRequest().destination.path!!.endsWith("/Download/report.pdf"))
        // The progress bar and the please_wait toast show while the download is pending.
        assertEquals(View.VISIBLE, visibility(R.id.progressBar))
        assertEquals(host.activity.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast())

        // Reporting completion hides the progress bar before the PDF is loaded.
        host.completeDownload(File("stubs/host/data/sample.pdf"))
        assertEquals(View.GONE, visibility(R.id.progressBar))
        // the in-app PDF view holds the document (sample.pdf has one page); no outside viewer was asked
        assertTrue(host.settleUntil { pdfView().pageCount == 1 })
        assertEquals(View.VISIBLE, visibility(R.id.pdfView))
        assertNull(shadowOf(host.activity).nextStartedActivity)
    }

    @Test
    fun opensTheDownloadsScreenWhenForcedOpensAProtectedPdfOnlyWithItsPasswordAndSendsOtherTypesToTheDocsViewer() {
        host.openWebApp()

        // With id=3&download=true in the URL, the finished PDF goes to the system downloads screen
        // rather than the in-app viewer, and a download_completed toast shows.
        host.download("$endpoint/files/get?id=3&download=true", "application/pdf", "attachment; filename=\"plan.pdf\"")
        host.completeDownload(File("stubs/host/data/sample.pdf"))
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(host.activity).nextStartedActivity?.action)
        assertTrue(ShadowToast.showedToast(host.activity.getString(R.string.download_completed)))

        // The content-disposition is empty here, so only the URL and MIME type describe the file.
        host.download("$endpoint/files/locked.pdf", "application/pdf", "")
        host.completeDownload(File("stubs/host/data/protected.pdf"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(host.activity.getString(R.string.password),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // A wrong password leaves the PDF view hidden, and the password_required toast is awaited
        // with settleUntil rather than checked at once.
        host.answerDialog("wrong")
        assertTrue(host.settleUntil { ShadowToast.showedToast(host.activity.getString(R.string.password_required)) })
        assertEquals(View.GONE, visibility(R.id.pdfView))
        // After a refused password the same file is downloaded again, so the next dialog belongs
        // to a new completed download.
        host.download("$endpoint/files/locked.pdf", "application/pdf", "")
        host.completeDownload(File("stubs/host/data/protected.pdf"))
        host.answerDialog("secret")
        assertTrue(host.settleUntil { pdfView().pageCount == 1 })
        assertEquals(View.VISIBLE, visibility(R.id.pdfView))

        // Comparing request counts before and after shows that the .docx made no DownloadManager
        // request. The web view loads the docs viewer with the file URL appended unencoded after
        // url=.
        val requests = host.downloads.requestCount
        host.download("$endpoint/files/notes.docx", "application/msword", "")
        assertEquals("https://docs.google.com/gview?embedded=true&url=$endpoint/files/notes.docx", host.webView?.url)
        assertEquals(requests, host.downloads.requestCount)
    }
}
