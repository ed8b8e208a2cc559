/*
 * Describes one match as read by Gson; fixtureId maps the fixture_id key, and goals is the only
 * field declared non-null.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class MatchData(
    @SerializedName("fixture_id") val fixtureId: Int?,

    val date: String?,
    val timestamp: Long?,
    val status: String?,
    val elapsed: Int?,
    val goals: Goals,
    val league: LeagueData?,
    val teams: TeamsData?,
    val odds: OddsData?,
    val oddsCount: Int?,

    // Indicateurs de stream
    val hasStream: Boolean?
)
