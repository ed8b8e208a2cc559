/*
 * Gson reads the underscored JSON keys into camelCase fields; by default the policy is disabled
 * and both figures are zero.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class FundingPolicy(
    val version: Int = 1,
    val enabled: Boolean = false,
    @SerializedName("wager_bps") val wagerBps: Int = 0,
    @SerializedName("fee_bps") val feeBps: Int = 0,
    @SerializedName("prorate_partial") val proratePartial: Boolean = true
)
