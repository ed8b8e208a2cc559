/*
 * Team details where every field may be null; colors defaults to null.
 */
package com.alrovel.tech.dataModel

data class TeamInfo(
    val id: Int?,
    val name: String?,
    val logo: String?,
    val winner: Boolean?,
    val colors: TeamKitColors? = null  // couleurs maillot
)
