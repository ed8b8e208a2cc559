/*
 * Turns a sale response into printer bytes, sends them to a Bluetooth printer and reports the
 * result on the main thread. The ticket layout depends on isSimple, and each branch pairs its
 * bytes with its own success text.
 */
package com.alrovel.tech.print

import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.VenteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PrinterViewModel.printVenteResponse(
    response: VenteResponse,
    printerAddress: String
) {
    try {
        val logo = SessionManager.entrepriseLogo

        // Simple sales go straight to buildVenteSimpleRecu, while all others are first mapped by
        // TicketPrintMapper and then passed to buildTicket.
        val (ticketBytes, successMessage) = when {
            response.isSimple -> {
                val bytes = TicketBuilder.buildVenteSimpleRecu(response, logo)
                val message = "Reçu des paris simples imprimé."
                bytes to message
            }
            else -> {
                val printData = TicketPrintMapper.fromVenteResponseCombine(response)
                val bytes = TicketBuilder.buildTicket(printData, logo)
                val message = "Ticket combiné imprimé avec succès."
                bytes to message
            }
        }

        val result = BluetoothPrinterHelper.print(
            context = context,
            printerAddress = printerAddress,
            bytes = ticketBytes
        )

        withContext(Dispatchers.Main) {
            showVenteResponse(
                result = result,
                successMessage = successMessage
            )
        }

    } catch (e: Exception) {
        // Exceptions thrown while building or printing end up here. A print result that reports
        // failure without throwing goes to showVenteResponse instead.
        withContext(Dispatchers.Main) {
            showVenteResponseError(e)
        }
    }
}
