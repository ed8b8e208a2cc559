/*
 * Holds an immutable bet slip snapshot: selections, bet mode, stakes, odds, win-limit flags and
 * same-match combination data, with defaults for an empty slip.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * Gson maps only the two same-match fixture fields to snake_case names; other properties keep
 * their own names. totalOdd defaults to 1.0, the neutral value for multiplying odds.
 */
data class BetSlipState(
    val selections: List<BetSelection> = emptyList(),
    val betMode: BetMode = BetMode.SIMPLE,
    val preferredBetMode: BetMode = BetMode.SIMPLE,
    val totalOdd: Double = 1.0,
    val combineStake: Double = 0.0,
    val simpleStakes: Map<String, Double> = emptyMap(),
    val totalStake: Double = 0.0,
    val potentialWin: Double = 0.0,
    val isWinLimitExceeded: Boolean = false,
    val simpleWinLimitExceeded: Map<String, Boolean> = emptyMap(),
    val isCombineModeLocked: Boolean = false,
    @SerializedName("same_match_fixture_id")
val sameMatchCombinationFixtureId: String? = null,
    @SerializedName("same_match_fixture_ids")
    val sameMatchCombinationFixtureIds: Set<String> = emptySet(),
    val sameMatchCombinationSelectionKeys: Set<String> = emptySet(),
    val bonus: BetBonusProgress = BetBonusProgress(),
)
