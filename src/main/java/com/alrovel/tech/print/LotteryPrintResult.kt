/*
 * Maps a lottery print Result onto the UI state as a success message or an error, clearing
 * isPrinting either way.
 */
package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

internal fun PrinterViewModel.lotteryPrintResult(result: Result<*>) {
    if (result.isSuccess) {
        _uiState.update { it.copy(message = "Ticket loterie imprimé !", isPrinting = false) }
    } else {
        // A failure with no message still gets this fallback text.
        val error = result.exceptionOrNull()?.message ?: "Erreur imprimante"
        _uiState.update {
            it.copy(
                error = error,
                isPrinting = false
            )
        }
    }
}
