package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

/**
 * Also clears isPrinting, so a thrown exception never leaves loading stuck.
 */
internal fun PrinterViewModel.depositReceiptPrintError(e: Exception) {
    _uiState.update { it.copy(error = "Erreur: ${e.localizedMessage}", isPrinting = false) }
}
