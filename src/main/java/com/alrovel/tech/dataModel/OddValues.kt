/*
 * Gson reads one market's three outcome prices from keys "1", "X" and "2".
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class OddValues(
    @SerializedName("1") val homeWin: Double?,
    @SerializedName("X") val draw: Double?,
    @SerializedName("2") val awayWin: Double?
)
