/*
 * Parses deposit receipt JSON, builds printer bytes from its ticket plus the session's agent name
 * and logo, and sends them to the given Bluetooth printer.
 */
package com.alrovel.tech.print

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PrinterViewModel.printDepositReceipt(jsonData: String, printerAddress: String) {
    try {
        val gson = com.google.gson.Gson()
        val responseData = gson.fromJson(jsonData, com.alrovel.tech.dataModel.DepositReceiptWrapper::class.java)
        val ticket = responseData.ticket
        // With no logged-in user, the receipt shows "Agent".
        val agentName = com.alrovel.tech.dataModel.SessionManager.userInfo?.username ?: "Agent"
        val entrepriseLogo = com.alrovel.tech.dataModel.SessionManager.entrepriseLogo
        val bytes = TicketBuilder.buildDepositReceipt(ticket, agentName, entrepriseLogo)
        val result = BluetoothPrinterHelper.print(context, printerAddress, bytes)
        // State updates happen on Main, and any parse, build or send exception goes to
        // depositReceiptPrintError.
        withContext(Dispatchers.Main) {
            depositReceiptPrintResult(result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            depositReceiptPrintError(e)
        }
    }
}
