/*
 * Combines the goals and score details of a match, and either one may be absent.
 */
package com.alrovel.tech.dataModel

data class MatchScore(
    val goals: Goals?,
    val score: ScoreDetails?
)
