/*
 * Turns incoming push messages into local notifications that may carry an in-app route, and passes
 * refreshed push tokens to the session. onMessageReceived maps the payload's "action" to a route
 * string and hands title, body and route to NotificationUtils. onNewToken stores the token in
 * SessionManager and then asks it to sync.
 */
package com.alrovel.tech.services

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.NotificationUtils

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * An "open_ticket" without a ticket_id yields a null route, just like an unknown action. A
     * missing notification title or body falls back to fixed text.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // 1. On récupère les données du payload
        val data = remoteMessage.data

        // 2. On définit la route en fonction de l'action reçue du serveur
        val route = when (data["action"]) {
            "open_ticket" -> data["ticket_id"]?.let { "ticket_detail/$it" }
            "transaction_list" -> "history"
            else -> null
        }

        // 3. Appel de la classe utilitaire
        NotificationUtils.showNotification(
            context = this,
            title = remoteMessage.notification?.title ?: "SGL Paryaj",
            message = remoteMessage.notification?.body ?: "Notification",
            nextRoute = route
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FCM_TOKEN", "Nouveau Token : $token")
        SessionManager.setFcmToken(token)
        // The token is stored before this call, which gets no token argument, only this service as
        // context.
        SessionManager.syncFcmToken(this)
    }
}
