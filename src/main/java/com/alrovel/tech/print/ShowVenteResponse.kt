/*
 * Turns a print Result into UI state. Success shows the caller's message, while failure shows the
 * exception message or a default text, and both cases clear isPrinting.
 */
package com.alrovel.tech.print

// --- RESULT HANDLING ---
suspend fun PrinterViewModel.showVenteResponse(result: Result<Unit>, successMessage: String) {
    _uiState.value = if (result.isSuccess) {
        _uiState.value.copy(message = successMessage, isPrinting = false)
    } else {
        _uiState.value.copy(
            error = result.exceptionOrNull()?.message ?: "Erreur d'impression.",
            isPrinting = false
        )
    }
}
