/*
 * Decodes a JSON cashout payload with Gson, builds printer bytes from its ticket plus the session
 * username and company logo, and sends them over Bluetooth to the given printer address. It then
 * switches to the main dispatcher to post either a success message or an error into the view
 * model's UI state. Both print outcomes, and any caught Exception, reset isPrinting to false.
 */
package com.alrovel.tech.print

import com.google.gson.Gson
import com.alrovel.tech.dataModel.CashoutReceiptWrapper
import com.alrovel.tech.dataModel.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// Extensions du ViewModel pour l'impression (receipt + rapport)
// ─────────────────────────────────────────────────────────
internal suspend fun PrinterViewModel.sendCashoutReceipt(jsonData: String, printerAddress: String) {
    try {
        val wrapper = Gson().fromJson(jsonData, CashoutReceiptWrapper::class.java)
        val session = SessionManager.userInfo
        val bytes   = TicketBuilder.buildCashoutReceipt(
            wrapper.ticket,
            session?.username ?: "",
            SessionManager.entrepriseLogo
        )
        val result  = BluetoothPrinterHelper.print(context, printerAddress, bytes)
        withContext(Dispatchers.Main) {
            if (result.isSuccess)
                _uiState.update { it.copy(message = "Reçu payé imprimé !", isPrinting = false) }
            else
                _uiState.update { it.copy(error = result.exceptionOrNull()?.message ?: "Erreur", isPrinting = false) }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { 
            _uiState.update { it.copy(error = "Erreur: ${e.localizedMessage}", isPrinting = false) } 
        }
    }
}
