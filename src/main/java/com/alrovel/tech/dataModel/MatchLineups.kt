/*
 * Pairs the home and away lineup details of one match, and either side may be null.
 */
package com.alrovel.tech.dataModel

data class MatchLineups(
    val home: LineupDetails?,
    val away: LineupDetails?
)
