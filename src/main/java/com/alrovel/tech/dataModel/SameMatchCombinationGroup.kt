/*
 * Names a group of market ids; Gson reads JSON key market_ids into marketIds.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class SameMatchCombinationGroup(
    val id: Int,
    val name: String,
    @SerializedName("market_ids") val marketIds: List<Int> = emptyList()
)
