/*
 * Maps an ActionData response into print data, builds a receipt with the company logo and prints
 * it over Bluetooth. The success or error text is written to the UI state on the main dispatcher,
 * and isPrinting is cleared on every outcome.
 */
package com.alrovel.tech.print

import com.alrovel.tech.dataModel.ActionData
import com.alrovel.tech.dataModel.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PrinterViewModel.printRecuCoroutine(responsData: ActionData, printerAddress: String) {
    try {
        // Mapping, building and printing run on the caller's dispatcher; any exception they throw
        // skips to the catch.
        val printData = TicketPrintMapper.fromResponsData(responsData)
        val printBuffer = TicketBuilder.buildRecu(printData, SessionManager.entrepriseLogo)
        val result = BluetoothPrinterHelper.print(context, printerAddress, printBuffer)
        // Pour le feedback UI dans la coroutine principale
        withContext(Dispatchers.Main) {
            // A failed print Result gives its exception message, or the fixed receipt error when
            // that message is null.
            _uiState.value = if (result.isSuccess) {
                _uiState.value.copy(
                    isPrinting = false,
                    message = "Re\u00e7u imprim\u00e9 avec succ\u00e8s"
                )
            } else {
                _uiState.value.copy(
                    isPrinting = false,
                    error = result.exceptionOrNull()?.message ?: "Erreur lors de l'impression du re\u00e7u"
                )
            }
        }
    } catch (e: Exception) {
        // The stack trace goes to standard error before the message reaches the UI.
        e.printStackTrace()

        withContext(Dispatchers.Main) {
            _uiState.value = _uiState.value.copy(
                isPrinting = false,
                error = "Erreur Re\u00e7u : ${e.localizedMessage ?: "inconnue"}"
            )
        }
    }
}
