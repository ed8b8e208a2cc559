/*
 * Holds one printable bet line with its match, date, market, selection and numeric odd, all of
 * them nullable.
 */
package com.alrovel.tech.dataModel

data class MatchPrint(
    val match: String?,
    val date: String?,
    val market: String?,
    val selection: String?,
    val odd: Double?
)
