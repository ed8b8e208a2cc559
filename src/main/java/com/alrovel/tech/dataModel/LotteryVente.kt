/*
 * Holds a tirage and nullable LotteryPari list; Gson maps the no_ticket key onto noTicket.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class LotteryVente(

    @SerializedName("no_ticket")
    val noTicket: String?,
    val tirage: String?,
    val paris: List<LotteryPari>?
)
