package com.alrovel.tech.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/**
 * CODE_128 bitmaps for tickets: black bars on white, exactly width x height. Returns null when
 * the data cannot be encoded (empty text, for example), so callers fall back to plain text.
 */
object BarcodeGenerator {

    fun createBarcodeBitmap(data: String, width: Int, height: Int): Bitmap? {
        return try {
            val matrix = MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, width, height)
            val pixels = IntArray(matrix.width * matrix.height) { i ->
                if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
            }
            Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
            }
        } catch (e: Exception) {
            null
        }
    }
}
