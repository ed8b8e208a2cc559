/*
 * Holds one page of football matches, with an optional cursor and a more-pages flag used for
 * paging.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class MajorLeagueData(
    val count: Int?,
    val updated: String?,
    val matches: List<MatchData>?,
    val cursor: UpcomingFootballCursor? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null
)
