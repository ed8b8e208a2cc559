/*
 * Wraps one LineupPlayer under the key player, which may be null.
 */
package com.alrovel.tech.dataModel

data class StartXIPlayer(
    val player: LineupPlayer?
)
