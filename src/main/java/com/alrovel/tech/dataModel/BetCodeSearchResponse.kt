/*
 * Bet code search result whose selections and bet_context context may both be null.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class BetCodeSearchResponse(
    val selections: BetCodeSelections?,
    @SerializedName("bet_context")
    val betContext: BetCodeContext? = null,
)
