/*
 * A player's id and name, both nullable when missing.
 */
package com.alrovel.tech.dataModel

data class PlayerInfo(
    val id: Int?,
    val name: String?
)
