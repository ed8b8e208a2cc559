/*
 * Gson wrapper holding a nullable ticket read from the JSON ticket key.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class TicketDetailData(
    @SerializedName("ticket") val ticket: TicketData?
)
