/*
 * Holds home and away goal counts; either may be null.
 */
package com.alrovel.tech.dataModel

data class Goals(
    val home: Int?,
    val away: Int?
)
