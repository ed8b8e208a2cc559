/*
 * Describes a paid cashout receipt; amount and paidAt stay unparsed strings, and only
 * nomSuccursale is declared nullable.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class CashoutTicket(
    val id: Int,
    val code: String,
    val amount: String,
    @SerializedName("paid_at")
    val paidAt: String,
    @SerializedName("nom_succursale")
    val nomSuccursale: String?,
)
