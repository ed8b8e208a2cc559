package com.alrovel.tech.dataModel

import android.content.Context

/**
 * Corps : Vérifie le temps écoulé depuis la dernière synchronisation avant de lancer une mise à jour.
 */
suspend fun forceRefreshBody(context: Context) {
    val now = System.currentTimeMillis()

    // Bloque si dernier refresh < 3 minutes
    if (SessionManager.lastRefreshTime != 0L && now - SessionManager.lastRefreshTime < 180_000) {
        println("⛔ forceRefresh ignoré (trop fréquent)")
        return
    }

    // The time is recorded before baseUrl is checked, so an aborted attempt still starts the
    // 3-minute block.
    SessionManager.lastRefreshTime = now

    SessionManager.baseUrl?.let {
        println("🚀 forceRefresh démarré pour : $it")
        SessionManager.refreshData(context.applicationContext, it)
    } ?: println("⚠️ forceRefresh avorté : baseUrl est null (Session non initialisée)")
}
