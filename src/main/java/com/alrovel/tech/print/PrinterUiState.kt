/*
 * Immutable snapshot of the printer screen's state: found printers, chosen address, busy flags,
 * feedback text and Bluetooth prerequisites.
 */
package com.alrovel.tech.print

/**
 * Every field has a default, so PrinterUiState() gives an idle state with no printers and nothing
 * selected.
 */
data class PrinterUiState(
    val printers: List<PrinterItemUi> = emptyList(),
    val selectedPrinterAddress: String? = null,
    val isScanning: Boolean = false,
    val isPrinting: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val requiresBluetoothPermission: Boolean = false,
    val requiresBluetoothEnable: Boolean = false,
)
