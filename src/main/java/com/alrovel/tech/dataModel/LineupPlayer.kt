/*
 * Holds one lineup entry; every field is nullable, so missing data stays null.
 */
package com.alrovel.tech.dataModel

data class LineupPlayer(
    val id: Int?,
    val name: String?,
    val number: Int?,
    val pos: String?,
    val grid: String?
)
