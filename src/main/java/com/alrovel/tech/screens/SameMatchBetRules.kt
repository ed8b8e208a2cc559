/*
 * Decides whether a bet slip that holds several selections from one fixture may be combined. Each
 * selection key is normalized and parsed into fixture, type and market. Parsed selections are then
 * grouped by fixture to find repeated fixtures, and by market or combination group to find
 * conflicts. canCombine accepts any slip without repeated fixtures; otherwise it needs the feature
 * flag, prepared pre-match keys on the repeated fixtures, and no conflict.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.SameMatchCombinationGroup

object SameMatchBetRules {
    data class SelectionReference(
        val fixtureId: String,
        val type: String,
        val marketId: Int,
        val normalizedKey: String
    )

    // Selection keys have the form "fixtureId|type|marketId".
    fun parse(selection: BetSelection): SelectionReference? {
        val normalizedKey = normalizeSelectionKey(selection.selectionKey) ?: return null
        val parts = normalizedKey.split("|")
        /**
         * Passing the id through Long drops leading zeros, so "007" and "7" name the same fixture;
         * a non-numeric id rejects the selection.
         */
        val fixtureId = parts.getOrNull(0)?.toLongOrNull()?.toString() ?: return null
        val type = parts.getOrNull(1) ?: return null
        /**
         * A missing market id, or one of zero or below, rejects the selection; parts after the
         * third are ignored.
         */
        val marketId = parts.getOrNull(2)?.toIntOrNull()?.takeIf { it > 0 } ?: return null
        if (type !in setOf("pre", "live", "funbet")) return null
        return SelectionReference(
            fixtureId = fixtureId,
            type = type,
            marketId = marketId,
            normalizedKey = normalizedKey
        )
    }

    /**
     * Only one trailing "|" is removed and case is dropped, so " 12|PRE|5| " becomes "12|pre|5";
     * blank input gives null.
     */
    fun normalizeSelectionKey(selectionKey: String?): String? {
        return selectionKey
            ?.trim()
            ?.removeSuffix("|")
            ?.trim()
            ?.lowercase()
            ?.takeIf { it.isNotBlank() }
    }

    fun isSelected(selections: List<BetSelection>, selectionKey: String): Boolean {
        val normalized = normalizeSelectionKey(selectionKey) ?: return false
        return selections.any { normalizeSelectionKey(it.selectionKey) == normalized }
    }

    /**
     * Selections that cannot be parsed are skipped and never count toward a repeat.
     */
    fun repeatedFixtureIds(selections: List<BetSelection>): Set<String> {
        return selections
            .mapNotNull { parse(it) }
            .groupingBy { it.fixtureId }
            .eachCount()
            .filterValues { it > 1 }
            .keys
    }

    fun findConflict(
        selections: List<BetSelection>,
        groups: List<SameMatchCombinationGroup>
    ): SameMatchConflict? {
        // Only pre-match selections are checked, so live and funbet ones never produce a conflict.
        val references = selections.mapNotNull { parse(it) }.filter { it.type == "pre" }
        // Two distinct keys on one market, such as "012|pre|5" and "12|pre|5", give a same-market
        // conflict; repeated copies of one key do not.
        references.groupBy { it.fixtureId }.forEach { (fixtureId, fixtureReferences) ->
            fixtureReferences.groupBy { it.marketId }
                .entries
                .firstOrNull { (_, marketReferences) ->
                    marketReferences.map { it.normalizedKey }.distinct().size > 1
                }
                ?.let { (marketId, _) ->
                    return SameMatchConflict(fixtureId, "Même marché", listOf(marketId))
                }

            val marketIds = fixtureReferences.map { it.marketId }.distinct()
            // A group conflicts when two or more distinct markets of this fixture belong to it;
            // groups are tried in list order and the first match is returned.
            groups.forEach { group ->
                val conflictingMarketIds = marketIds.filter { it in group.marketIds }
                if (conflictingMarketIds.size >= 2) {
                    return SameMatchConflict(fixtureId, group.name, conflictingMarketIds)
                }
            }
        }
        return null
    }

    fun canCombine(
        selections: List<BetSelection>,
        featureEnabled: Boolean,
        preparedSelectionKeys: Set<String>,
        groups: List<SameMatchCombinationGroup>
    ): Boolean {
        val repeatedFixtures = repeatedFixtureIds(selections)
        if (repeatedFixtures.isEmpty()) return true
        if (!featureEnabled) return false
        // Prepared keys are normalized the same way, so they compare equal to normalizedKey.
        val prepared = preparedSelectionKeys.mapNotNull { normalizeSelectionKey(it) }.toSet()
        // A selection that cannot be parsed yields a null fixture id, which is never in the set,
        // so it is left out.
        val repeatedSelections = selections.filter { parse(it)?.fixtureId in repeatedFixtures }
        // Every selection on a repeated fixture must be a prepared pre-match selection.
        if (repeatedSelections.any { parse(it)?.let { reference -> reference.type == "pre" && reference.normalizedKey in prepared } != true }) {
            return false
        }
        // The conflict check runs over every selection, not only those on repeated fixtures.
        return findConflict(selections, groups) == null
    }

    fun preparedFixtureIds(
        selections: List<BetSelection>,
        preparedSelectionKeys: Set<String>
    ): Set<String> {
        val prepared = preparedSelectionKeys.mapNotNull { normalizeSelectionKey(it) }.toSet()
        val references = selections.mapNotNull { parse(it) }
        // Keeps a repeated fixture only when each of its parsed selections is a prepared pre-match
        // one.
        return repeatedFixtureIds(selections).filterTo(linkedSetOf()) { fixtureId ->
            val fixtureReferences = references.filter { it.fixtureId == fixtureId }
            fixtureReferences.isNotEmpty() && fixtureReferences.all {
                it.type == "pre" && it.normalizedKey in prepared
            }
        }
    }
}
