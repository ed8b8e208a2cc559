package com.alrovel.tech.print

// --- ERROR HANDLING ---
suspend fun PrinterViewModel.showVenteResponseError(e: Exception) {
    // The string template renders a null message as the text "null", and isPrinting is cleared.
    _uiState.value = _uiState.value.copy(error = "Erreur: ${e.message}", isPrinting = false)
}
