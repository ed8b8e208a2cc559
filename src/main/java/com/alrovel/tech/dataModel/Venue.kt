/*
 * Holds a venue's identifier, name and city, each of which may be absent.
 */
package com.alrovel.tech.dataModel

data class Venue(
    val id: Int?,
    val name: String?,
    val city: String?
)
