/*
 * Turns an exception from lottery data handling into a prefixed error message and ends printing.
 */
package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

internal fun PrinterViewModel.lotteryDataError(e: Exception) {
    _uiState.update {
        it.copy(
            error = "Erreur données: ${e.localizedMessage}",
            isPrinting = false
        )
    }
}
