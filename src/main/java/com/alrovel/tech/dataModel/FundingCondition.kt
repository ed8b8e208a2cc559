/*
 * Wraps one optional text value, which is null when it is omitted.
 */
package com.alrovel.tech.dataModel

data class FundingCondition(
    val text: String? = null,
)
