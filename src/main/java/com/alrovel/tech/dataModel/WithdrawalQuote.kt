/*
 * Holds a withdrawal quote read from JSON: gross, fee and net amounts, the available amounts,
 * deposit and withdrawal balances, the client, operator and branch names, the currency and any
 * funding conditions.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * fields absent from the JSON keep 0.0, null or HTG.
 */
data class WithdrawalQuote(
    val gross: Double = 0.0,
    val fee: Double = 0.0,
    val net: Double = 0.0,
    @SerializedName("available_gross") val availableGross: Double = 0.0,
    @SerializedName("available_net") val availableNet: Double = 0.0,
    @SerializedName("deposit_balance") val depositBalance: Double = 0.0,
    @SerializedName("withdrawal_balance") val withdrawalBalance: Double = 0.0,
    @SerializedName("client_number") val clientNumber: String? = null,
    @SerializedName("client_name") val clientName: String? = null,
    @SerializedName("operator_name") val operatorName: String? = null,
    @SerializedName("branch_name") val branchName: String? = null,
    val currency: String = "HTG",
    val conditions: FundingConditions? = null
)
