/*
 * Holds the optional team info for the home and away sides of one match.
 */
package com.alrovel.tech.dataModel

data class MatchTeams(
    val home: TeamInfo?,
    val away: TeamInfo?
)
