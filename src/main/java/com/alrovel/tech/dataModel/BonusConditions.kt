/*
 * Holds the conditions a bonus is checked against, read from JSON whose snake_case keys Gson maps
 * to these properties through @SerializedName.
 */
package com.alrovel.tech.dataModel

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BonusConditions(
    @SerializedName("applied_to_physical")
    val appliedToPhysical: Boolean = false,
    @SerializedName("valid_count")
    val validCount: Int = 0,
    @SerializedName("min_cote_bonus")   // cote minimum exigée
    val minimumOdd: Double = 0.0,
    @SerializedName("max_bonus")        // bonus maximum autorisé
    val maximumBonus: Double = 0.0
)
