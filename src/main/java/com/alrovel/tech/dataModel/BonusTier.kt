/*
 * Pairs a count with a percent, both defaulting to zero.
 */
package com.alrovel.tech.dataModel

data class BonusTier(
    val count: Int = 0,
    val percent: Double = 0.0
)
