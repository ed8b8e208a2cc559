/*
 * Holds a bet code's id, code, slip selections and context, with Gson mapping the snake_case JSON
 * keys to these fields.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class BetCodeSelections(
    val id:Int?,
    val betcode:String?,
    @SerializedName("bet_slip_selection")
    val betSlipSelection:List<BetSelection>?,
    @SerializedName("bet_context")
    val betContext: BetCodeContext? = null,
)
