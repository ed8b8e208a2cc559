/*
 * Works out the accumulator bonus for a bet slip from a tier table. It counts the selections whose
 * odds qualify and picks the highest tier that count reaches. It then applies that tier's percent
 * to the gain without bonus, capped by maxBonus. It also reports progress toward the largest tier
 * and the next tier still to reach.
 */
package com.alrovel.tech.screens

import com.alrovel.tech.dataModel.BetBonusProgress
import com.alrovel.tech.dataModel.BetMode
import com.alrovel.tech.dataModel.BetSelection
import com.alrovel.tech.dataModel.BonusTier

object BetBonusCalculator {

    fun calculate(
        selections: List<BetSelection>,
        betMode: BetMode,
        gainWithoutBonus: Double,
        isEnabled: Boolean,
        minBonusOdd: Double,
        maxBonus: Double,
        tiers: List<BonusTier>
    ): BetBonusProgress {
        // Drops tiers with a count of zero or less, or a negative percent. The ascending sort lets
        // lastOrNull pick the highest tier reached and firstOrNull pick the next one.
        val sortedTiers = tiers
            .filter { it.count > 0 && it.percent >= 0.0 }
            .sortedBy { it.count }

        // Returns default progress carrying only the gain when the bonus is off, the bet is not a
        // combine, or no valid tier remains.
        if (
            !isEnabled ||
            betMode != BetMode.COMBINE ||
            sortedTiers.isEmpty()
        ) {
            return BetBonusProgress(
                gainWithoutBonus = gainWithoutBonus
            )
        }

        // Odds of zero or less never count, even when minBonusOdd is 0.
        val eligibleCount = selections.count {
            it.oddValue > 0 && it.oddValue >= minBonusOdd
        }
        val maxSelections = sortedTiers.maxOf { it.count }
        // Example: tiers 3→5% and 5→10% with 4 eligible selections give current tier 3 (5%), next
        // tier 5 (10%) and progress 0.8.
        val currentTier = sortedTiers
            .lastOrNull { tier -> eligibleCount >= tier.count }
        val nextTier = sortedTiers.firstOrNull { it.count > eligibleCount }
        val bonusPercent = currentTier?.percent ?: 0.0
        // Example: a gain of 200 at 5% gives a raw bonus of 10. A maxBonus of 8 caps it to 8 and
        // sets capReached. A maxBonus of zero or less means no cap.
        val rawBonus = gainWithoutBonus.coerceAtLeast(0.0) * bonusPercent / 100.0
        val bonusAmount = if (maxBonus > 0.0) minOf(rawBonus, maxBonus) else rawBonus
        val capReached = maxBonus > 0.0 && rawBonus >= maxBonus

        return BetBonusProgress(
            isEnabled = true,
            eligibleSelections = eligibleCount,
            maximumEligibleSelections = maxSelections,
            progress = (eligibleCount.toFloat() / maxSelections.toFloat()).coerceIn(0f, 1f),
            percent = bonusPercent,
            amount = bonusAmount,
            gainWithoutBonus = gainWithoutBonus,
            nextTierCount = nextTier?.count,
            nextTierPercent = nextTier?.percent,
            isMaximumReached = capReached || nextTier == null
        )
    }
}
