package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

// Modèle pour recevoir le statut de retrait
data class WithdrawStatus(
    val authorized: Boolean,
    @SerializedName("remaining_time") val remainingTime: String?,
    val cause: String?,
    val message: String?,

    // Informations de solde (optionnelles)
    @SerializedName("available_balance") val availableBalance: Double? = null,

    // Solde total du client
    @SerializedName("customer_balance") val customerBalance: Double? = null
)
