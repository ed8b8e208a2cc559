/*
 * Deposit result fields that Gson maps from snake_case JSON keys; each may be null.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class DepositResponseData(
    @SerializedName("transaction_id")
    val transactionId: Int?,
    @SerializedName("order_id")
    val orderId: String?,
    @SerializedName("payment_url")
    val paymentUrl: String?
)
