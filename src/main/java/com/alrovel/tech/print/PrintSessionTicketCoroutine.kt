/*
 * Records the result of a session-ticket print that has already run, clearing isPrinting on both
 * outcomes.
 */
package com.alrovel.tech.print

import kotlinx.coroutines.flow.update

internal suspend fun PrinterViewModel.printSessionTicketCoroutine(result: Result<Unit>) {
    if (result.isSuccess) {
        // update applies the copy to the current state value with compare-and-set.
        _uiState.update {
            it.copy(
                isPrinting = false,
                message = "Ticket session imprim\u00e9 !"
            )
        }
    } else {
        _uiState.update {
            it.copy(
                isPrinting = false,
                error = result.exceptionOrNull()?.message ?: "Erreur"
            )
        }
    }
}
