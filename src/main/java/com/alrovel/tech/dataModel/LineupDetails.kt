/*
 * Holds one lineup: team, coach, formation and two player lists that share the StartXIPlayer type,
 * with every field nullable.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName

data class LineupDetails(
    val team: TeamInfo?,
    val coach: CoachInfo?,
    val formation: String?,
    @SerializedName("startXI") val startXI: List<StartXIPlayer>?,
    val substitutes: List<StartXIPlayer>?
    )
