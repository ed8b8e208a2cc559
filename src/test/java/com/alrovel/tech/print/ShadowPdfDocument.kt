package com.alrovel.tech.print

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.io.OutputStream

/** Robolectric has no native PDF writer: pages draw on plain canvases, and the file gets a bare header. */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @Implementation
    protected fun nativeCreateDocument(): Long = 1

    @Implementation
    protected fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) = out.write("%PDF-1.4\n".toByteArray())

    @Implementation
    protected fun nativeFinishPage(doc: Long) { openPage = null }

    companion object {
        /** The open page's canvas (and its bitmap), held until the page is finished so that no collection frees it under the page. */
        private var openPage: Canvas? = null
        /** The height of each page started, in points. */
        val pageHeights = mutableListOf<Int>()

        @JvmStatic
        @Implementation
        protected fun nativeStartPage(doc: Long, w: Int, h: Int, l: Int, t: Int, r: Int, b: Int): Long {
            pageHeights.add(h)
            return ReflectionHelpers.callInstanceMethod(Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)).also { openPage = it }, "getNativeCanvasWrapper")
        }
    }
}
