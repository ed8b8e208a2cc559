/*
 * Holds a simple bet whose stake, odds and winnings are strings.
 */
package com.alrovel.tech.dataModel

data class BetSimplePayload(
    val type_jeux: String?,
    val stake: String,
    val totalOdd: String?,
    val possibleWin: String?,
    val betSlips: List<BetSelection>
)
