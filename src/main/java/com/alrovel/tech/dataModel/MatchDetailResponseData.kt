/*
 * Gathers the sections of one match's detail response; every section is nullable, and odds and
 * funbets share the MarketOdd shape.
 */
package com.alrovel.tech.dataModel

data class MatchDetailResponseData(
    val match: MatchInfo?,
    val teams: MatchTeams?,
    val score: MatchScore?,
    val events: List<MatchEvent>?,
    val lineups: MatchLineups?,
    val statistics: MatchStatisticsContainer?,
    val odds: List<MarketOdd>?,
    val funbets: List<MarketOdd>?,
    val streamUrl: List<StreamInfo>?
)
