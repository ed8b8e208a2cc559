package com.alrovel.tech.dataModel

import android.content.Context
import android.graphics.Bitmap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Corps : Tente de télécharger un bitmap via une URL avec Coil.
 */
suspend fun downloadBitmapBody(imagePath: String, baseUrl: String, context: Context): Bitmap? {
    return try {
        // Absolute URLs starting with "http" pass through unchanged; every other path is joined to
        // baseUrl with exactly one slash between them.
        val fullUrl = if (imagePath.startsWith("http")) {
            imagePath
        } else if (imagePath.startsWith("/app/")) {
            // Cas spécifique des chemins commençant par /app/
            val cleanBase = baseUrl.removeSuffix("/")
            "$cleanBase$imagePath"
        } else {
            // Cas standard : on ne garde que la partie après /public/ et on la rattache à la racine
            val relativePath = if (imagePath.contains("/public/")) {
                // Example: with baseUrl "B/", "x/public/img/a.png" becomes "B/img/a.png".
                imagePath.substringAfter("/public/")
            } else {
                imagePath
            }.removePrefix("/")

            "${baseUrl.removeSuffix("/")}/${relativePath}"
        }

        println("SessionManager: 📥 Tentative finale sur : $fullUrl")

        val loader = coil.ImageLoader.Builder(context).crossfade(true).build()
        // Hardware bitmaps are disabled so the returned bitmap's pixels stay readable in software.
        val request = coil.request.ImageRequest.Builder(context)
            .data(fullUrl)
            .allowHardware(false)
            .build()

        val result = loader.execute(request)

        if (result is coil.request.SuccessResult) {
            println("SessionManager: ✅ LOGO RÉCUPÉRÉ !")
            (result.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        } else {
            println("SessionManager: ❌ Erreur Coil sur $fullUrl : ${(result as? coil.request.ErrorResult)?.throwable?.message}")
            null
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any failure, including a drawable that is not a BitmapDrawable, yields null.
        println("SessionManager: 🚨 Crash downloadBitmap: ${e.message}")
        null
    }
}
