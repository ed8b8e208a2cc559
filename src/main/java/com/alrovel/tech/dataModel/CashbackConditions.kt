/*
 * Holds cashback rule settings; every field has a default, so absent keys yield disabled, zero or
 * null values.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CashbackConditions(
    val enabled: Boolean = false,
    val percent: Double = 0.0,
    @SerializedName("min_stake")
    val minimumStake: Double = 0.0,
    @SerializedName("min_odd")
    val minimumOdd: Double = 0.0,
    @SerializedName("min_selections")
    val minimumSelections: Int = 0,
    @SerializedName("losing_events")
    val losingEvents: Int = 0,
    @SerializedName("max_refund")
    val maximumRefund: Double = 0.0,
    val delivery: String? = null
)
