/*
 * Toggles one selection in the view model's bet slip and rebuilds the state that depends on it.
 * run removes the selection if its normalized key is already present, otherwise adds it. For a
 * pre-match pick on the authorized fixture it keeps one pick per market and rejects group
 * conflicts. It then prunes stakes and combination keys to the remaining selections, sets the bet
 * mode and stores the recalculated state.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.BetSlipState
import com.alrovel.tech.utils.ToastUtils

class BetSlipViewModelToggleSelection(
    private val normalizedSelection: BetSelection,
    private val viewModel: BetSlipViewModel,
    private val sameMatchCombinationFixtureId : String?,
    private val normalizedKey: String,
    private val selection: BetSelection
) {
    suspend fun run() {
        // A funbet is refused before any state is read, so the slip is left unchanged.
        if (normalizedSelection.isFunbet() && !viewModel.isFunbetActive) {
            ToastUtils.warning("Les Funbets ne sont pas autorisés.")
            return
        }
        val currentState = viewModel._betSlipState.value
        val newSelections = currentState.selections.toMutableList()
        val normalizedSelectionReference = SameMatchBetRules.parse(normalizedSelection)
        // Round-tripping through Long canonicalizes the id, so "0042" becomes "42"; a non-numeric
        // id gives null and turns same-match handling off.
        val authorizedSameMatchFixtureId = sameMatchCombinationFixtureId
            ?.toLongOrNull()
            ?.toString()

        // Pre-match selection on the fixture that allows same-match combinations
        val isAuthorizedSameMatch = viewModel.allowMultipleBetsOnMatch &&
                authorizedSameMatchFixtureId != null &&
                normalizedSelectionReference?.fixtureId == authorizedSameMatchFixtureId &&
                normalizedSelectionReference.type == "pre"
        // Existing keys are trimmed, lowercased and stripped of one trailing "|" before comparing,
        // so " ABC|" matches "abc".
        val existingIndex = newSelections.indexOfFirst {
            it.selectionKey?.trim()
                ?.removeSuffix("|")
                ?.lowercase() == normalizedKey
        }

        if (existingIndex >= 0) {
            newSelections.removeAt(existingIndex)
        } else {
            if (isAuthorizedSameMatch) {
                val selectionReference = normalizedSelectionReference

                // Only one selection per market on the same fixture
                newSelections.removeAll { existingSelection ->
                    val existingReference = SameMatchBetRules.parse(existingSelection)
                    // Unparseable existing selections yield a null fixtureId and are kept, since
                    // the new selection's fixtureId is non-null on this path.
                    existingReference?.fixtureId == selectionReference?.fixtureId &&
                            existingReference?.marketId == selectionReference?.marketId
                }
            }

            // Conflicts are checked on this new list, and returning early below leaves the stored
            // state untouched even though newSelections was already edited.
            val proposedSelections = newSelections + normalizedSelection

            if (isAuthorizedSameMatch) {
                val sameMatchSelections = proposedSelections.filter {
                        item -> SameMatchBetRules.parse(item)?.fixtureId == normalizedSelectionReference?.fixtureId
                }

                val groupConflict = SameMatchBetRules.findConflict(
                    sameMatchSelections,
                    viewModel.sameMatchGroups
                )

                if (groupConflict != null) {
                    ToastUtils.error(
                        "Ces marchés ne peuvent pas être combinés " +
                                "(${groupConflict.groupName})."
                    )
                    return
                }
            }

            newSelections.add(normalizedSelection)
        }

        // The normalized key set of the resulting slip, used to prune both stakes and combination
        // keys.
        val newKeys = newSelections
            .mapNotNull {
                SameMatchBetRules.normalizeSelectionKey(
                    it.selectionKey
                )
            }
            .toSet()

        // Drop stakes of selections that are no longer in the slip
        val newStakes = currentState.simpleStakes
            .filter { SameMatchBetRules.normalizeSelectionKey(it.key) in newKeys }
            .toMutableMap()

        // A stake is seeded only for a selection whose raw key equals normalizedKey, falling back
        // to minStake when the selection carries none.
        if (newSelections.any { it.selectionKey == normalizedKey }) {
            newStakes[normalizedKey] =
                selection.stake ?: viewModel.minStake
        }

        // The insertion-ordered set keeps earlier authorized keys first and drops duplicates when
        // new ones are added.
        val authorizedCombinationKeys = LinkedHashSet(
            currentState.sameMatchCombinationSelectionKeys
                .mapNotNull { key ->
                    SameMatchBetRules.normalizeSelectionKey(key)
                }
                .filter { key -> key in newKeys }
        )

        if (isAuthorizedSameMatch) {
            authorizedCombinationKeys +=
                newSelections
                    .mapNotNull { item ->
                        SameMatchBetRules.parse(item)
                    }
                    .filter { ref ->
                        ref.fixtureId == authorizedSameMatchFixtureId && ref.type == "pre"
                    }
                    .map { it.normalizedKey }
        }

        // Growing from zero or one selection to two or more switches to COMBINE, and one or fewer
        // forces SIMPLE; going from 3 to 2 keeps the preferred mode.
        val newPreferredMode = when {
            newSelections.size >= 2 && currentState.selections.size <= 1 -> BetMode.COMBINE
            newSelections.size <= 1 -> BetMode.SIMPLE
            else -> currentState.preferredBetMode
        }

        val newState = currentState.copy(
            selections = newSelections,
            betMode = newPreferredMode,
            preferredBetMode = newPreferredMode,
            simpleStakes = newStakes,
            sameMatchCombinationSelectionKeys = authorizedCombinationKeys
        )

        viewModel._betSlipState.value =
            viewModel.recalculateAllValues(newState)
    }
}
