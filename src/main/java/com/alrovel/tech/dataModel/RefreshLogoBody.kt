/*
 * Fetches the logo bitmap, then publishes it to the flow and saves it as "logo".
 */
package com.alrovel.tech.dataModel

import android.content.Context

// Corps : Dédié uniquement à la récupération du Logo
suspend fun refreshLogoBody(context: Context, url: String, logoPath: String) {
    val bytes = SessionManager.downloadBitmap(context, url, logoPath)
    // On a null download, the current logo and saved file stay unchanged.
    if (bytes != null) {
        SessionManager._entrepriseLogoFlow.value = bytes
        SessionManager.saveBitmap(context, "logo", bytes)
        println("SessionManager: 🖼️ Logo mis à jour via Sync Globale")
    }
}
