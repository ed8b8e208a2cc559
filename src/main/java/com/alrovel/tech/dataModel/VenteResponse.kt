/*
 * Carries the server's reply to a sale: success flag and message, updated balance, ticket number,
 * selections, odds, stake and possible gain, plus bonus and cashback details, with Gson
 * annotations mapping the JSON keys.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * The bonus amount is read from either the montant_bonus or the bonus_montant JSON key.
 */
data class VenteResponse(
    val success: Boolean,
    val message: String?,
    val balance: Double?,
    val isSimple: Boolean,
    val date: String?,
    val total_odd: Double?,
    val gain_possible: String?,
    val noTicket: String?,
    val selections: List<BetSelection>?,
    val stake: String?,
    val isPrint: Boolean?,
    val tickets: List<TicketSimpleData>?,
    @SerializedName("gain_sans_bonus") val gainWithoutBonus: Double? = null,
    @SerializedName(value = "montant_bonus", alternate = ["bonus_montant"]) val bonusAmount: Double = 0.0,
    @SerializedName("bonus_pct") val bonusPercent: Double = 0.0,
    @SerializedName("bonus_conditions") val bonusConditions: BonusConditions? = null,

    // Conditions Cashback envoyées par le serveur
    @SerializedName("cashback_conditions") val cashbackConditions: CashbackConditions? = null
)
