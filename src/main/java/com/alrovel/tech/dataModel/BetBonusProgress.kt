/*
 * Holds a bet's bonus state: eligible selection counts, progress, percent, amount and the next
 * tier.
 */
package com.alrovel.tech.dataModel

/**
 * Every field has a default, so BetBonusProgress() gives a disabled, zeroed state with no next
 * tier.
 */
data class BetBonusProgress(
    val isEnabled: Boolean = false,
    val eligibleSelections: Int = 0,
    val maximumEligibleSelections: Int = 0,
    val progress: Float = 0f,
    val percent: Double = 0.0,
    val amount: Double = 0.0,
    val gainWithoutBonus: Double = 0.0,
    val nextTierCount: Int? = null,
    val nextTierPercent: Double? = null,
    val isMaximumReached: Boolean = false
)
