/*
 * Parses a JSON session ticket, renders it with the enterprise logo into printer bytes, and sends
 * them over Bluetooth, all on the IO dispatcher. The print result, or any exception thrown on the
 * way, is then passed to the UI-state handlers on the main thread.
 */
package com.alrovel.tech.print

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.SessionTicketWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// --- SESSION TICKET ---
@RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
fun PrinterViewModel.printSessionTicket(jsonData: String, printerAddress: String) {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            val gson = Gson()
            // Malformed JSON throws here and lands in the catch below, where the session error
            // handler clears isPrinting.
            val wrapper = gson.fromJson(jsonData, SessionTicketWrapper::class.java)

            val ticketData = wrapper.ticket

            val printData = TicketBuilder.buildSessionTicket(
                ticketData,
                SessionManager.entrepriseLogo
            )

            val result = BluetoothPrinterHelper.print(context, printerAddress, printData)

            withContext(Dispatchers.Main) {
                printSessionTicketCoroutine(result)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showSessionTicketError(e)
            }
        }
    }
}
