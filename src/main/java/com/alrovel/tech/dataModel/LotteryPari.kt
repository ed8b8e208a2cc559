/*
 * Holds one lottery pari entry; mise is a nullable Double, the rest nullable strings.
 */
package com.alrovel.tech.dataModel

data class LotteryPari(
    val codeJeux: String?,
    val pari: String?,
    val mise: Double?,
    val tirage: String?
)
