package com.alrovel.tech.screensimport

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alrovel.tech.dataModel.MobileTranslationManager
import com.alrovel.tech.dataModel.RetrofitProvider
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.WithdrawalQuote
import com.alrovel.tech.print.PrinterViewModel
import com.alrovel.tech.utils.DeviceUtils
import com.alrovel.tech.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resetting acceptance too means any new quote must be confirmed again.
 */
private fun invalidateWithdrawalQuote(
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
) {
    withdrawalQuote.value = null
    quotedClientNumber.value = null
    quotedAmount.value = null
    withdrawalFeeAccepted.value = false
}

private fun executeOperation(
    isClientVerified: Boolean,
    type: String,
    normalizedClientNumber: String,
    scope: CoroutineScope,
    amount: MutableState<String>,
    withdrawalQuote: MutableState<WithdrawalQuote?>,
    quotedClientNumber: MutableState<String?>,
    quotedAmount: MutableState<String?>,
    withdrawalFeeAccepted: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    context: Context,
    printerViewModel: PrinterViewModel,
    showConfirmDialog: MutableState<Boolean>,
    clientNumber: MutableState<String>,
) {
    // Garde : l'opération requiert un client vérifié.
    if (!isClientVerified) {
        ToastUtils.error("Veuillez vérifier le client")
        return
    }
    // Without a session, this returns with no message and nothing is submitted.
    val user = SessionManager.userInfo ?: return
    val baseUrl = SessionManager.baseUrl ?: return

    // Valeur exacte envoyée au backend.
    val exactAmount = amount.value.trim().replace(',', '.')
    val quote = withdrawalQuote.value
    if (type == "withdrawal") {
        // A withdrawal goes ahead only if the quote was computed for this exact client number and
        // normalized amount; editing either after quoting makes it stale.
        if (quote == null || quotedClientNumber.value != normalizedClientNumber || quotedAmount.value != exactAmount) {
            ToastUtils.error("Le client ou le montant a changé. Recalculez le retrait.")
            return
        }
        // A zero-fee quote needs no acceptance; any positive fee must be confirmed first.
        if (quote.fee > 0 && !withdrawalFeeAccepted.value) {
            ToastUtils.error("Veuillez confirmer les frais et le montant net à remettre au client.")
            return
        }
    }

    // Raised before launching and always cleared in finally, whether the call succeeds, fails or
    // throws.
    isSubmitting.value = true

    scope.launch {
        try {
            val api = RetrofitProvider.getApiService(baseUrl)
            val params = mutableMapOf(
                "clientNumber"  to normalizedClientNumber,
                "amount"        to exactAmount,
                "operationType" to type,
                "id_user"       to user.id.toString(),
                "token"         to (user.token ?: ""),
                "device_id"     to DeviceUtils.getDeviceId(context),
                "language"      to MobileTranslationManager.currentLanguage
            )
            // The fee and net the operator accepted are sent along with the withdrawal.
            if (type == "withdrawal" && quote != null) {
                params["accepted_fee"] = quote.fee.toString()
                params["accepted_net"] = quote.net.toString()
            }
            val response = api.processOperation(params)

            if (response.success) {
                val successMessage = response.message ?: "Opération réussie"
                ToastUtils.success(successMessage)
                // Inputs are cleared only on success, so a failed attempt keeps them for a retry.
                showConfirmDialog.value = false
                clientNumber.value = ""
                amount.value = ""
                invalidateWithdrawalQuote(withdrawalQuote, quotedClientNumber, quotedAmount, withdrawalFeeAccepted)

                // On extrait le reçu de la réponse
                val actionDataToPrint = response.data

                // On déclenche l'impression du reçu
                if (actionDataToPrint != null) {
                    printerViewModel.printRecu(actionDataToPrint)
                }
            } else {
                val errorMessage = response.message ?: "Échec de l'opération"
                ToastUtils.error(errorMessage)
            }
        } catch (e: Exception) {
            ToastUtils.error(operationApiError(e, "Impossible d'effectuer l'opération."))
        } finally {
            isSubmitting.value = false
        }
    }
}
