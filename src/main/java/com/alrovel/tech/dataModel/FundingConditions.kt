/*
 * Groups funding conditions under an optional title, with a count stored separately from the list.
 */
package com.alrovel.tech.dataModel

data class FundingConditions(
    val title: String? = null,
    val items: List<FundingCondition> = emptyList(),
    val total: Int = 0
)
