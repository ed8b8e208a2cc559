/*
 * Result of an operation parsed by Gson: a success flag, optional transaction id, message and
 * action data.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class OperationResponse(
    val success: Boolean,
    @SerializedName("transaction_id") val transactionId: String?,
    val message: String?,
    val data: ActionData?,
    val quote: WithdrawalQuote? = null,
    @SerializedName("fee_notice") val feeNotice: String? = null
)
