/*
 * Holds home and away scores for one period; either may be null.
 */
package com.alrovel.tech.dataModel

data class ScorePeriod(
    val home: Int?,
    val away: Int?
)
