package com.alrovel.tech.print

import android.graphics.Bitmap
import android.graphics.Color
import java.io.OutputStream

/**
 * The app's own ESC/POS writer: each call appends the printer command for one step of a ticket to
 * the stream. Text goes out as the same bytes TestTicketBuilder sends. Images are printed as
 * raster bit images (GS v 0), at most 384 dots wide, the width of the 58 mm printers the
 * 32-character tickets are laid out for.
 */
class EscPosWriter(private val out: OutputStream) {

    private companion object {
        const val ESC = 0x1B
        const val GS = 0x1D
        const val LF = 0x0A
        const val MAX_WIDTH = 384
    }

    /** ESC @: clears alignment, bold and font left by an earlier job. */
    fun reset() = command(ESC, '@'.code)

    /** ESC a n: 0 left, 1 centre. */
    fun alignCenter() = command(ESC, 'a'.code, 1)

    fun alignLeft() = command(ESC, 'a'.code, 0)

    /** ESC E n: emphasized on or off. */
    fun boldOn() = command(ESC, 'E'.code, 1)

    fun boldOff() = command(ESC, 'E'.code, 0)

    fun textLine(text: String) {
        out.write(text.toByteArray())
        out.write(LF)
    }

    /** ESC M 1 selects the smaller font B for one line, then ESC M 0 restores font A. */
    fun textLineSmall(text: String) {
        command(ESC, 'M'.code, 1)
        textLine(text)
        command(ESC, 'M'.code, 0)
    }

    fun feed(lines: Int) = repeat(lines) { out.write(LF) }

    /** GS V 1: partial cut. */
    fun cut() = command(GS, 'V'.code, 1)

    /**
     * GS v 0 m xL xH yL yH d1...dk. A dot is printed where the pixel is opaque and darker than
     * mid-grey, so transparent logo backgrounds stay white.
     */
    fun printImage(bitmap: Bitmap) {
        val image = if (bitmap.width > MAX_WIDTH) {
            Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, bitmap.height * MAX_WIDTH / bitmap.width, true)
        } else bitmap
        val width = image.width
        val height = image.height
        val bytesPerRow = (width + 7) / 8
        val pixels = IntArray(width * height)
        image.getPixels(pixels, 0, width, 0, 0, width, height)
        val data = ByteArray(bytesPerRow * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val p = pixels[y * width + x]
                val luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
                if (Color.alpha(p) > 127 && luminance < 128) {
                    val index = y * bytesPerRow + x / 8
                    data[index] = (data[index].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        command(GS, 'v'.code, '0'.code, 0, bytesPerRow and 0xFF, bytesPerRow shr 8, height and 0xFF, height shr 8)
        out.write(data)
        out.write(LF)
    }

    /** The barcode arrives already drawn by BarcodeGenerator, so it is printed as an image. */
    fun printBarCode(barcode: Bitmap) = printImage(barcode)

    private fun command(vararg bytes: Int) {
        out.write(ByteArray(bytes.size) { bytes[it].toByte() })
    }
}
