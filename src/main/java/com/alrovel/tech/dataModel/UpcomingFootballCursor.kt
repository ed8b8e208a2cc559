/*
 * Carries the last id, date and priority of a page under snake_case names, matching the next page
 * request's query parameters.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class UpcomingFootballCursor(
    @SerializedName("last_id")
    val lastId: Int = 0,

    @SerializedName("last_date")
    val lastDate: String? = null,

    @SerializedName("last_priority")
    val lastPriority: Int = 0
)
