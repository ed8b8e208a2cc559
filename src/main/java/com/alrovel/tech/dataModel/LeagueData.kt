/*
 * Describes a league by id, name, country and logo; every field is nullable.
 */
package com.alrovel.tech.dataModel

data class LeagueData(
    val id: Int?,
    val name: String?,
    val country: String?,
    val logo: String?
)
