package com.alrovel.tech.print

// --- RESULT HANDLING ---
suspend fun PrinterViewModel.showTicketPrintResult(result: Result<Unit>) {
    // Both branches clear isPrinting, and a failure without a message falls back to the generic
    // text.
    _uiState.value = if (result.isSuccess) {
        _uiState.value.copy(message = "Ticket imprimé avec succès", isPrinting = false)
    } else {
        _uiState.value.copy(
            error = result.exceptionOrNull()?.message ?: "Erreur lors de l'impression",
            isPrinting = false
        )
    }
}
