/*
 * Describes a match status as long text, short text and an optional elapsed count.
 */
package com.alrovel.tech.dataModel

data class MatchStatus(
    val long: String?,
    val short: String?,
    val elapsed: Int?
)
