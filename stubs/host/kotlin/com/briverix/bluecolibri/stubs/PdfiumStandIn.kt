// Plain stand-in for pdfium-android's native part (a renderer built for Android only, which the JVM
// cannot load): a Robolectric shadow of PdfiumCore for the members PDFView reaches when it opens and
// draws a document, with PDFBox doing the document work. Listed in robolectric.properties; the app
// keeps the real library.
package com.briverix.bluecolibri.stubs

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfPasswordException
import com.shockwave.pdfium.PdfiumCore
import com.shockwave.pdfium.util.Size
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.FileInputStream

@Implements(PdfiumCore::class)
class PdfiumStandIn {
    @RealObject
    private lateinit var core: PdfiumCore

    private val documents = HashMap<PdfDocument, PDDocument>()

    @Implementation
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument {
        val bytes = fd.use { FileInputStream(it.fileDescriptor).readBytes() }
        val document = try {
            Loader.loadPDF(bytes, password ?: "")
        } catch (e: InvalidPasswordException) {
            throw PdfPasswordException("Password required or incorrect password.")
        }
        return ReflectionHelpers.callConstructor(PdfDocument::class.java).also { documents[it] = document }
    }

    @Implementation
    fun getPageCount(doc: PdfDocument): Int = documents.getValue(doc).numberOfPages

    /** The page's width and height in points, turned as the page says. */
    private fun points(doc: PdfDocument, index: Int): Pair<Float, Float> {
        val page = documents.getValue(doc).getPage(index)
        val box = page.cropBox
        return if (page.rotation % 180 == 0) box.width to box.height else box.height to box.width
    }

    /** The page's size in pixels at the display's dpi. */
    @Implementation
    fun getPageSize(doc: PdfDocument, index: Int): Size {
        val dpi = ReflectionHelpers.getField<Int>(core, "mCurrentDpi")
        val (width, height) = points(doc, index)
        return Size((width * dpi / 72).toInt(), (height * dpi / 72).toInt())
    }

    /** Draws the page, scaled to drawSizeX x drawSizeY and placed at (startX, startY), into [bitmap]. */
    @Implementation
    fun renderPageBitmap(doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int,
                         drawSizeX: Int, drawSizeY: Int, renderAnnot: Boolean) {
        val (width, height) = points(doc, pageIndex)
        val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        graphics.background = Color.WHITE // PDFBox clears the page with it
        graphics.translate(startX, startY)
        val renderer = PDFRenderer(documents.getValue(doc)).apply { setAnnotationsFilter { renderAnnot } }
        renderer.renderPageToGraphics(pageIndex, graphics, drawSizeX / width, drawSizeY / height)
        graphics.dispose()
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        bitmap.setPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
    }

    @Implementation
    fun closeDocument(doc: PdfDocument) {
        documents.remove(doc)?.close()
    }
}
