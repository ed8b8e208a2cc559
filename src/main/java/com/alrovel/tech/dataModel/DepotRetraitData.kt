/*
 * Bundles withdrawal status, the daily rate and payment-method lists that Gson reads from one JSON
 * object.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers may omit funding information and both method lists.
 */
data class DepotRetraitData(
    @SerializedName("withdraw") val withdraw: WithdrawStatus,
    @SerializedName("taux_du_jour") val tauxDuJour: Double,
    @SerializedName("funding_information") val fundingInformation: FundingInformation? = null,
    @SerializedName("deposit_methods") val depositMethods: List<PaymentMethodConfig> = emptyList(),
    @SerializedName("withdrawal_methods") val withdrawalMethods: List<PaymentMethodConfig> = emptyList()
)
