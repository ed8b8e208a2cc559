/*
 * Groups a lottery print result; vente stays a raw Gson JsonElement, so its shape is not fixed
 * here.
 */
package com.alrovel.tech.dataModel

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class LotteryPrintResponse(
    val date: String?,
    val heure: String?,

    @SerializedName(value = "total_mise", alternate = ["totalMise"])
    val totalMise: Double?,

    val message: String?,

    val success: Boolean,

    val vente: JsonElement?
)
