/*
 * Carries one deposit record that Gson fills from JSON.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

/**
 * Amount and date stay unparsed strings.
 */
data class DepositTicket(
    val username: String,
    val amount: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("transaction_id") val transactionId: String,
    val date: String
)
