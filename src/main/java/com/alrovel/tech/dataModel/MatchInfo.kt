/*
 * Core match details; id is declared non-null, and oddsCount is a String here, unlike the Int in
 * MatchData.
 */
package com.alrovel.tech.dataModel

data class MatchInfo(
    val id: String,
    val date: String?,
    val timestamp: Long?,
    val referee: String?,
    val status: MatchStatus?,
    val venue: Venue?,
    val oddsCount: String?,
    val league: LeagueData?
)
