/*
 * Records one match event: its time, team, player, assist and descriptive text.
 */
package com.alrovel.tech.dataModel

data class MatchEvent(
    val time: EventTime?,
    val team: TeamInfo?,
    val player: PlayerInfo?,
    val assist: PlayerInfo?,
    val type: String?,
    val detail: String?,
    val comments: String?
)
