/*
 * Posts the user id, as a string, and the token to updateFcmToken, then prints the success or any
 * caught exception.
 */
package com.alrovel.tech.dataModel

/**
 * Appelle updateFcmToken côté serveur pour enregistrer le token.
 */
suspend fun syncFcmToken(user: UserInfo, token: String) {
    try {
        // A null baseUrl throws here and lands in the catch.
        val api = RetrofitProvider.getApiService(SessionManager.baseUrl!!)
        val response = api.updateFcmToken(
            mapOf(
                "user_id" to user.id.toString(),
                "token"   to token
            )
        )
        if (response.success) println("FCM: ✅ Token mis à jour sur le serveur ($token)")
    } catch (e: Exception) {
        println("FCM: ❌ Échec synchro token: ${e.message}")
    }
}
