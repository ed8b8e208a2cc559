/*
 * Describes a ticket summary parsed by Gson, mapping snake_case JSON keys to Kotlin names where
 * annotated.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * bonusAmount reads montant_bonus or, failing that, bonus_montant; stake and gain_possible stay
 * strings while totalOdd is numeric.
 */
data class TicketSimpleData(
    val noTicket: String?,
    val selections: List<BetSelection>?,
    val stake: String?,
    val totalOdd: Double?,
    val gain_possible: String?,
    @SerializedName("gain_sans_bonus") val gainWithoutBonus: Double? = null,
    @SerializedName(value = "montant_bonus", alternate = ["bonus_montant"]) val bonusAmount: Double = 0.0,
    @SerializedName("bonus_pct") val bonusPercent: Double = 0.0,
    @SerializedName("bonus_conditions") val bonusConditions: BonusConditions? = null,
    @SerializedName("cashback_conditions") val cashbackConditions: CashbackConditions? = null
)
