package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

internal fun PrinterViewModel.depositReceiptPrintResult(result: Result<*>) {
    if (result.isSuccess) {
        _uiState.update { it.copy(message = "Reçu dépôt imprimé !", isPrinting = false) }
    } else {
        // A failure without a message leaves error null, but loading still clears.
        _uiState.update { it.copy(error = result.exceptionOrNull()?.message, isPrinting = false) }
    }
}
