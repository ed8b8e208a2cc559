/*
 * Prints a sale ticket in three steps on the IO dispatcher. The mapper turns TicketData into print
 * data, the builder renders it with the enterprise logo into bytes, and the Bluetooth helper sends
 * those bytes to the given address. The outcome, or any exception thrown by these steps, is
 * written to the UI state on the main thread.
 */
package com.alrovel.tech.print

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.viewModelScope
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.TicketData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
fun PrinterViewModel.printTicket(ticketData: TicketData, printerAddress: String) {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            // 1. Clean data via Mapper
            val printData = TicketPrintMapper.fromTicketData(ticketData)

            // 2. Build bytes with Builder
            val printBytes = TicketBuilder.buildTicket(
                printData,
                logo = SessionManager.entrepriseLogo
            )

            // 3. Print
            val result = BluetoothPrinterHelper.print(
                context = context,
                printerAddress = printerAddress,
                bytes = printBytes
            )

            // 4. Update UI
            withContext(Dispatchers.Main) {
                showTicketPrintResult(result)
            }

        } catch (e: Exception) {
            // The full stack trace is logged here because the UI state keeps only the localized
            // message.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                showTicketPrintError(e)
            }
        }
    }
}
