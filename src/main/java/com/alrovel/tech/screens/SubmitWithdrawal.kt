/*
 * Submits a withdrawal with the gross amount, fee and net taken from the quote fetched earlier, so
 * the server gets exactly the figures the user accepted. The response's success field is a string
 * and counts as accepted only when it equals "true", ignoring case. On success a toast is shown
 * and onSuccess runs, while isSubmitting stays set. A rejected response or any thrown exception
 * sets errorMessage and clears isSubmitting.
 */
package com.alrovel.tech.screens

import androidx.compose.runtime.MutableState
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.PaymentMethodConfig
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.UserInfo
import com.alrovel.tech.dataModel.WithdrawalQuote
import com.alrovel.tech.utils.ToastUtils

suspend fun submitWithdrawal(
    user: UserInfo,
    currentQuote: WithdrawalQuote,
    method: PaymentMethodConfig,
    onSuccess: () -> Unit,
    phone: MutableState<String>,
    pin: MutableState<String>,
    errorMessage: MutableState<String?>,
    isSubmitting: MutableState<Boolean>
) {
    try {
        // The phone inputs "509 12-34" and "1234" both become "5091234".
        val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).makeRetrait(
            mapOf(
                "id_user" to user.id.toString(),
                "token" to (user.token ?: ""),
                "language" to MobileTranslationManager.currentLanguage,
                "amount" to currentQuote.gross.toString(),
                "accepted_fee" to currentQuote.fee.toString(),
                "accepted_net" to currentQuote.net.toString(),
                // Digits only, prefixed with 509 unless already present
                "phone" to "509${phone.value.filter { it.isDigit() }.removePrefix("509")}",
                "pin" to pin.value,
                "method" to method.code
            )
        )
        if (isAcceptedWithdrawalStatus(response.success)) {
            ToastUtils.success(response.message ?: "Retrait réussi")
            onSuccess()
        } else {
            // The error field takes precedence over message, and "Échec" is used when both are
            // null.
            errorMessage.value = response.error ?: response.message ?: "Échec"
            isSubmitting.value = false
        }
    } catch (_: Exception) {
        errorMessage.value = "Erreur réseau"; isSubmitting.value = false
    }
}

// make-retrait answers success as a string.
private fun isAcceptedWithdrawalStatus(status: String?): Boolean = status.equals("true", ignoreCase = true)
