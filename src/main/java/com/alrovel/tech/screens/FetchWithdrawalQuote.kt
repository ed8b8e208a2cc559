/*
 * Asks the server for a fee quote on an already normalized withdrawal amount and writes the result
 * into the caller's Compose state holders. A successful response stores the quote, records which
 * amount it covers and sets the fee acceptance. Any other outcome fills errorMessage instead. The
 * finally block resets isSubmitting in every case, cancellation included.
 */
package com.alrovel.tech.screens

import androidx.compose.runtime.MutableState
import com.alrovel.tech.dataModel.FundingNotice
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.UserInfo
import com.alrovel.tech.dataModel.WithdrawalQuote
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchWithdrawalQuote(
    user: UserInfo,
    normalizedAmount: String,
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedAmount: MutableState<String?>,
    feeAccepted: MutableState<Boolean>,
    serverNotice: MutableState<FundingNotice?>,
    errorMessage: MutableState<String?>,
    isSubmitting: MutableState<Boolean>
) {
    try {
        val response = RetrofitProvider.getApiService(SessionManager.baseUrl!!).withdrawalQuote(
            mapOf(
                "id_user" to user.id.toString(),
                "token" to (user.token ?: ""),
                "language" to MobileTranslationManager.currentLanguage,
                "amount" to normalizedAmount
            )
        )
        val data = response.data
        if (response.success && data != null) {
            withdrawalQuote.value = data.quote
            quotedAmount.value = normalizedAmount
            // A fee of zero or less needs no confirmation, so it counts as accepted; a fee of 25.0
            // leaves it false.
            feeAccepted.value = data.quote.fee <= 0.0
            // When the response has no withdrawal notice, the notice already shown is kept.
            serverNotice.value = data.fundingInformation?.withdrawal ?: serverNotice.value
        } else {
            errorMessage.value = response.message ?: "Estimation indisponible. Veuillez réessayer."
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of reporting a connection error.
        throw e
    } catch (_: Exception) {
        errorMessage.value = "Estimation indisponible. Vérifiez votre connexion puis réessayez."
    } finally {
        isSubmitting.value = false
    }
}
