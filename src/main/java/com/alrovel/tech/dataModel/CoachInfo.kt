/*
 * Coach id, name and photo; every field may be null.
 */
package com.alrovel.tech.dataModel

data class CoachInfo(
    val id: Int?,
    val name: String?,
    val photo: String?
)
