/*
 * Prints a consolidated category report the same way as the cashout receipt: it decodes the JSON
 * into CategoryReportPrintData and builds bytes with the session username and logo. It then prints
 * over Bluetooth and posts a message or an error to the UI state on the main dispatcher, clearing
 * isPrinting in every handled case.
 */
package com.alrovel.tech.print

import com.google.gson.Gson
import com.alrovel.tech.dataModel.CategoryReportPrintData
import com.alrovel.tech.dataModel.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun PrinterViewModel.sendCategoryReport(jsonData: String, printerAddress: String) {
    try {
        val reportData = Gson().fromJson(jsonData, CategoryReportPrintData::class.java)
        val session = SessionManager.userInfo
        // With no session, the printed name falls back to "Vendeur", whereas the cashout receipt
        // passes an empty name.
        val printerUser = session?.username ?: "Vendeur"
        
        val bytes = TicketBuilder.buildCategoryReport(reportData, printerUser, SessionManager.entrepriseLogo)
        val res   = BluetoothPrinterHelper.print(context, printerAddress, bytes)
        
        withContext(Dispatchers.Main) {
            if (res.isSuccess)
                _uiState.update { it.copy(message = "Rapport consolidé imprimé !", isPrinting = false) }
            else
                _uiState.update { it.copy(error = res.exceptionOrNull()?.message ?: "Erreur imprimante", isPrinting = false) }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { 
            _uiState.update { it.copy(error = "Erreur rapport: ${e.localizedMessage}", isPrinting = false) } 
        }
    }
}
