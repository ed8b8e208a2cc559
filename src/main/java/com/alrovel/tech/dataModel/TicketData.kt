package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TicketData(
    val id: Int,
    @SerializedName("ticket_id")
    val ticketId: String,
    val type: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("bet_slip_selection")
    val betSlipSelection: List<BetSelection>,
    @SerializedName("total_odd")
    val totalOdd: String,
    val stake: String,
    @SerializedName("possible_win")
    val possibleWin: String,
    val status: String, // Statut du ticket
    @SerializedName("gain_calcule")
    val gainCalcule: Double?, // Gain calculé
    @SerializedName("placed_at")
    val placedAt: String,
    @SerializedName("settled_at")
    val settledAt: String?, // Date de règlement
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String, // Date de mise à jour
    @SerializedName("is_iframe")
    val isIframe: String,
    @SerializedName("id_entreprise")
    val idEntreprise: String,
    @SerializedName("bar_code")
    val barCode: String?,
    @SerializedName("id_succursale")
    val idSuccursale: String,
    val payer: Int,

    // Champs du bonus et du cashback
    @SerializedName("gain_sans_bonus")
    val gainWithoutBonus: String? = null, // Gain avant bonus
    @SerializedName(value = "bonus_montant", alternate = ["montant_bonus"])
    val bonusAmount: Double = 0.0, // Montant du bonus (0 si pas de bonus)
    @SerializedName("bonus_pct")
    val bonusPercent: Double = 0.0, // Pourcentage du bonus
    @SerializedName("bonus_conditions")
    val bonusConditions: BonusConditions? = null, // Conditions du bonus
    @SerializedName("cashback_montant")
    val cashbackAmount: Double = 0.0,
    @SerializedName("cashback_conditions")
    val cashbackConditions: CashbackConditions? = null,

    // Contexte du code de pari.
    @SerializedName("bet_context")
    val betContext: BetCodeContext? = null
)
