package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

/**
 * Also clears isLoading, so a thrown exception never leaves loading stuck.
 */
internal fun PrinterViewModel.depositReceiptPrintError(e: Exception) {
    _uiState.update { it.copy(errorMessage = "Erreur: ${e.localizedMessage}", isLoading = false) }
}
