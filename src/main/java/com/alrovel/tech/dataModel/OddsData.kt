/*
 * One betting market parsed by Gson; any field may be null when absent.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class OddsData(
    @SerializedName("market_id") val marketId: Int?,
    val market: String?,
    val values: OddValues?,
    @SerializedName("oddsCount") val oddsCount: Int?
)
