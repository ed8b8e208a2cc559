package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

internal fun PrinterViewModel.depositReceiptPrintResult(result: Result<*>) {
    if (result.isSuccess) {
        _uiState.update { it.copy(successMessage = "Reçu dépôt imprimé !", isLoading = false) }
    } else {
        // A failure without a message leaves errorMessage null, but loading still clears.
        _uiState.update { it.copy(errorMessage = result.exceptionOrNull()?.message, isLoading = false) }
    }
}
