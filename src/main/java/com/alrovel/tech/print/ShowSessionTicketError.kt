/*
 * Marks printing as finished and stores the exception's localized message as the UI error.
 */
package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

fun PrinterViewModel.showSessionTicketError(e: Exception) {
    _uiState.update {
        it.copy(isPrinting = false, error = "Erreur: ${e.localizedMessage}")
    }
}
