/*
 * Reports a lottery print failure through a toast instead of the state's error field, then clears
 * isPrinting.
 */
package com.alrovel.tech.print

import com.alrovel.tech.dataModel.LotteryPrintResponse
import kotlinx.coroutines.flow.update

internal fun PrinterViewModel.lotteryPrintNotified(response: LotteryPrintResponse) {
    // A response without a message falls back to a fixed text.
    com.alrovel.tech.utils.ToastUtils.error(response.message ?: "Échec de l'impression")
    _uiState.update {
        it.copy(
            isPrinting = false
        )
    }
}
