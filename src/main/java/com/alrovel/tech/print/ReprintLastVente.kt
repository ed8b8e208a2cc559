/*
 * Reprints a stored sale using the same layout choice as printVenteResponse. Instead of calling
 * showVenteResponse, it writes the outcome straight into _uiState on the main thread with fixed
 * reprint texts.
 */
package com.alrovel.tech.print

import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.VenteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PrinterViewModel.reprintLastVente(
    response: VenteResponse,
    printerAddress: String
) {
    try {
        val logo = SessionManager.entrepriseLogo

        val ticketBytes = if (response.isSimple) {
            TicketBuilder.buildVenteSimpleRecu(response, logo)
        } else {
            val printData = TicketPrintMapper.fromVenteResponseCombine(response)
            TicketBuilder.buildTicket(printData, logo)
        }

        val result = BluetoothPrinterHelper.print(
            context = context,
            printerAddress = printerAddress,
            bytes = ticketBytes
        )

        withContext(Dispatchers.Main) {
            // Both branches set isPrinting to false. copy leaves every other field as it was,
            // including any earlier error or message.
            if (result.isSuccess) {
                _uiState.value = _uiState.value.copy(
                    message = "Ticket réimprimé.",
                    isPrinting = false
                )
            } else {
                // If the result has no exception, or its exception has no message, the error falls
                // back to the fixed reprint text.
                _uiState.value = _uiState.value.copy(
                    error = result.exceptionOrNull()?.message ?: "Erreur réimpression.",
                    isPrinting = false
                )
            }
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            showVenteResponseError(e)
        }
    }
}
