/*
 * A country with its code, flag and name, all non-null strings.
 */
package com.alrovel.tech.dataModel

data class PaysFootball(
    val code: String,
    val flag: String,
    val name: String
)
