/*
 * Clears isPrinting and records the localized error, using "inconnue" when the exception carries
 * no message.
 */
package com.alrovel.tech.print

// --- ERROR HANDLING ---
suspend fun PrinterViewModel.showTicketPrintError(e: Exception) {
    _uiState.value = _uiState.value.copy(
        error = "Erreur impression : ${e.localizedMessage ?: "inconnue"}",
        isPrinting = false
    )
}
