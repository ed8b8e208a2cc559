/*
 * Holds the home and away teams of a match; either may be null.
 */
package com.alrovel.tech.dataModel

data class TeamsData(
    val home: TeamData?,
    val away: TeamData?
)
