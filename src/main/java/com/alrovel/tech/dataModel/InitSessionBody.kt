package com.alrovel.tech.dataModel

import android.content.Context

/**
 * Corps : Télécharge le logo de l'entreprise au démarrage de la session.
 */
suspend fun initSessionBody(context: Context, baseUrl: String, entreprise: EntrepriseInfo) {
    val logoBitmap = SessionManager.downloadBitmap(context, baseUrl, entreprise.logo ?: return)
    // If the download fails, the logo already in the flow and in storage is kept.
    if (logoBitmap != null) {
        SessionManager._entrepriseLogoFlow.value = logoBitmap
        SessionManager.saveBitmap(context, "logo", logoBitmap)
    }
}
