/*
 * Groups a live count string with lists of top countries and competitions.
 */
package com.alrovel.tech.dataModel

data class TopDataFootball(
    val nombreLive: String?,
    val topPays: List<TopPaysFootball>? = emptyList(),
    val topCompet: List<TopCompetFootball>? = emptyList()
)
