/*
 * Generates six-digit verification codes and asks the backend to deliver them by email or SMS,
 * returning the code so the caller can compare it with what the user types. Both methods read the
 * base URL and company name from SessionManager, build a payload map and call the matching API
 * endpoint. A server refusal or any exception shows a toast and returns null.
 */
package com.alrovel.tech.services

import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.utils.ToastUtils
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

class SendingServices {
    suspend fun sendVerificationEmail(email: String): String? {
        // The range is inclusive, so codes run from 100000 to 999999 and always have exactly six
        // digits with no leading zero.
        val codeToSend = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()
        // With no base URL, null is returned at once, with no request and no toast.
        val baseUrl = SessionManager.baseUrl ?: return null
        // A missing company name becomes an empty string, leaving the subject with a trailing
        // space.
        val entreprise = SessionManager.entrepriseInfo?.nom ?: ""

        return try {
            val api = RetrofitProvider.getApiService(baseUrl)
            val payload = mapOf(
                "email" to email,
                "subject" to "Code de vérification ${entreprise}",
                "message" to "Votre code de confirmation est : ${codeToSend}"
            )

            val response = api.sendEmail(payload)
            if (response.success) {
                codeToSend
            } else {
                // Shows the server's message when present, otherwise a generic error text.
                ToastUtils.error("${response.message ?: "Erreur d'envoi"}")
                null
            }
        } catch (e: Exception) {
            ToastUtils.error("Erreur réseau")
            null
        }
    }
    /**
     * Same flow as sendVerificationEmail, with a fresh code on each call.
     */
    suspend fun sendVerificationSms(telephone: String): String? {
        val codeToSend = (100000..999999).random(SecureRandom().asKotlinRandom()).toString()
        val baseUrl = SessionManager.baseUrl ?: return null
        val entreprise = SessionManager.entrepriseInfo?.nom ?: ""

        return try {
            val api = RetrofitProvider.getApiService(baseUrl)
            // The subject is empty here, so the company name goes in the message body instead.
            val payload =
                mapOf(
                    "telephone" to telephone,
                    "subject" to "",
                    "message" to "Vérification ${entreprise}, Votre code de vérification est : ${codeToSend}"
                )
            val response = api.sendSms(payload)
            if (response.success) {
                codeToSend
            } else {
                ToastUtils.error("${response.message ?: "Erreur d'envoi"}")
                null
            }
        } catch (e: Exception) {
            ToastUtils.error("Erreur réseau")
            null
        }
    }
}
