package com.alrovel.tech.dataModel

import android.content.Context

import kotlinx.coroutines.delay

/**
 * Corps : Boucle infinie qui attend 5 minutes entre chaque appel à refreshData.
 */
suspend fun periodicSyncBody(context: Context) {
    delay(300_000)

    while (true) {
        // A null baseUrl skips this cycle; the loop ends only on cancellation.
        SessionManager.baseUrl?.let {
            SessionManager.refreshData(context.applicationContext, it)
        }
        delay(300_000)
    }
}
