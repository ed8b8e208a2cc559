/*
 * Bet payload with a required stake string and selection list, plus nullable game type, total odd
 * and possible win strings.
 */
package com.alrovel.tech.dataModel

data class BetPayload(
    val type_jeux:String?,
    val stake: String,
    val totalOdd:String?,
    val possibleWin:String?,
    val selections: List<BetSelection>
)
