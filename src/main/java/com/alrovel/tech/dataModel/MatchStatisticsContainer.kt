/*
 * Groups the statistic item lists for the home and away sides, and each list may be null.
 */
package com.alrovel.tech.dataModel

data class MatchStatisticsContainer(
    val home: List<StatisticItem>?,
    val away: List<StatisticItem>?
)
