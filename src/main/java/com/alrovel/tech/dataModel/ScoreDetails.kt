/*
 * Holds one score per period, halftime through penalty; each may be null.
 */
package com.alrovel.tech.dataModel

data class ScoreDetails(
    val halftime: ScorePeriod?,
    val fulltime: ScorePeriod?,
    val extratime: ScorePeriod?,
    val penalty: ScorePeriod?
)
