/*
 * Checks the web view's browser features. A file input asks for READ_EXTERNAL_STORAGE before
 * opening a chooser and passes the picked URI to the page. An image with a server URL is saved
 * through DownloadManager, while a data: URI is refused with an error toast. A full-screen custom
 * view swaps places with the main layout.
 */
package com.briverix.bluecolibri

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.view.View
import com.briverix.bluecolibri.stubs.LookupServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewFeaturesTest {
    private val endpoint = "http://127.0.0.1:18085"
    private val lookup = LookupServer(mapOf("mydenso" to endpoint))
    private val host = AppHost(lookup.apiUrl)

    @After
    fun stop() = lookup.close()

    /**
     * Drains every activity started for result and reports whether any of them was a chooser. The
     * queue is consumed, so a second call sees only starts that came later.
     */
    private fun chooserOpened() = generateSequence { shadowOf(host.activity).nextStartedActivityForResult }
        .any { it.intent.action == Intent.ACTION_CHOOSER }

    @Test
    fun asksForStorageThenHandsThePickedFileToThePage() {
        host.openWebApp()

        host.openFileChooser()
        // Only READ_EXTERNAL_STORAGE is requested.
        assertEquals(listOf(READ_EXTERNAL_STORAGE), shadowOf(host.activity).lastRequestedPermission.requestedPermissions.toList())
        host.answerPermissions(grant = true)
        host.pickFile("content://media/external/images/media/12")
        // pageFiles holds one list of URIs per answer given to the page; here there is one answer
        // with the one picked file.
        assertEquals(listOf(listOf(Uri.parse("content://media/external/images/media/12"))), host.pageFiles)
    }

    @Test
    fun opensNoChooserWhenStorageIsDeniedAndOpensItAtOnceWhenGranted() {
        host.openWebApp()

        host.openFileChooser()
        host.answerPermissions(grant = false)
        // A denial opens no chooser.
        assertTrue(!chooserOpened())

        // With the permission granted in advance, the next file input opens the chooser at once,
        // without a permission request.
        shadowOf(host.activity.application).grantPermissions(READ_EXTERNAL_STORAGE)
        host.openFileChooser()
        assertTrue(chooserOpened())
    }

    @Test
    fun savesAnImageByItsUrlAndRefusesOtherSources() {
        host.openWebApp()

        host.saveImage("$endpoint/img/logo.png")
        assertEquals(Uri.parse("$endpoint/img/logo.png"), shadowOf(host.downloads.getRequest(host.downloads.lastId)).uri)
        assertEquals(host.activity.getString(R.string.image_saved_success), ShadowToast.getTextOfLatestToast())

        host.saveImage("data:image/png;base64,iVBORw0KGgo=")
        // The count stays at 1 from the first save, so the data: URI produced no download request.
        assertEquals(1, host.downloads.requestCount)
        assertEquals(host.activity.getString(R.string.image_saved_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun swapsTheFullScreenVideoInAndOut() {
        host.openWebApp()
        fun visibility(id: Int) = host.activity.findViewById<View>(id).visibility

        // Showing the custom view hides root_layout and shows the fullscreen container; hiding it
        // reverses both.
        host.customView(show = true)
        assertEquals(View.VISIBLE, visibility(R.id.fullscreen))
        assertEquals(View.GONE, visibility(R.id.root_layout))

        host.customView(show = false)
        assertEquals(View.GONE, visibility(R.id.fullscreen))
        assertEquals(View.VISIBLE, visibility(R.id.root_layout))
    }
}
