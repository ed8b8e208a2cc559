/*
 * Saves the bet slip through SessionManager: each selection with its stake, plus a context record
 * of mode, normalized keys and combined stake.
 */
package com.alrovel.tech.screens

import android.content.Context
import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.BetSlipState
import com.alrovel.tech.dataModel.PersistedBetSlipContext
import com.alrovel.tech.dataModel.SessionManager

fun BetSlipViewModel.persistBetSlip(state: BetSlipState, context: Context) {
    val selections = state.selections
    // A selection with no simple stake entry is saved with minStake, so each stored selection
    // carries a stake.
    val selectionsToSave = selections.map { selection ->
        val currentStake = state.simpleStakes[selection.selectionKey]
        selection.copy(
            stake = currentStake ?: minStake
        )
    }
    SessionManager.updateBetSlip(
        context,
        selectionsToSave,
        PersistedBetSlipContext(
            version = 1,
            mode = if (state.preferredBetMode == BetMode.COMBINE) "combo" else "single",
            selectionKeys = state.selections.mapNotNull { sel -> SameMatchBetRules.normalizeSelectionKey(sel.selectionKey) },
            sameMatchSelectionKeys = state.sameMatchCombinationSelectionKeys.toList(),
            combineStake = state.combineStake
        )
    )
}
